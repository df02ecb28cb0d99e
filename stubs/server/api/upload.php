<?php
// Stand-in for the real backend's upload.php (stub): stores a multipart "file" beside the DB.
require __DIR__ . '/_lib.php';

auth();
$f = $_FILES['file'] ?? null;
if (!$f || $f['error'] !== UPLOAD_ERR_OK) fail(400, 'Falta el archivo');
// Only safe characters reach the path, so kind and name can't leave the uploads folder.
$kind = preg_replace('/[^A-Za-z0-9_-]/', '', $_POST['kind'] ?? '') ?: 'otros';
$name = preg_replace('/[^A-Za-z0-9._-]/', '_', basename($f['name']));
$path = "uploads/$kind/" . uniqid() . "_$name";
$dest = dirname(db_path()) . "/$path";
if (!is_dir(dirname($dest))) mkdir(dirname($dest), 0777, true);
if (!move_uploaded_file($f['tmp_name'], $dest)) fail(500, 'No se pudo guardar el archivo');
out(['path' => $path, 'size' => filesize($dest), 'mime' => $f['type'] ?: 'application/octet-stream']);
