<?php
// Stand-in for the real backend's sync_conflicts.php (stub): GET lists open conflicts, POST resolves one.
require __DIR__ . '/_lib.php';

auth();
if ($_SERVER['REQUEST_METHOD'] === 'GET') {
    $rows = db()->query('SELECT id, tabla, uuid, server_data_json, client_data_json, server_updated_at,
        client_updated_at, detectado_at FROM conflicts WHERE resolucion IS NULL ORDER BY id')->fetchAll();
    foreach ($rows as &$r) $r['id'] = (int)$r['id'];
    out(['conflicts' => $rows, 'count' => count($rows), 'fetched_at' => now()]);
}

$b = body();
$id = (int)($b['id'] ?? 0);
$res = $b['resolucion'] ?? null;
if ($res !== 'client' && $res !== 'server') fail(400, 'resolucion debe ser "client" o "server"');
$st = db()->prepare('SELECT * FROM conflicts WHERE id = ? AND resolucion IS NULL');
$st->execute([$id]);
$c = $st->fetch();
if (!$c) fail(404, 'Conflicto inexistente o ya resuelto');

$now = now();
db()->beginTransaction();
if ($res === 'client') save_row($c['tabla'], $c['uuid'], json_decode($c['client_data_json'], true), $now);
db()->prepare('UPDATE conflicts SET resolucion = ?, resuelto_at = ? WHERE id = ?')->execute([$res, $now, $id]);
db()->commit();
out(['ok' => true, 'id' => $id, 'resolucion' => $res]);
