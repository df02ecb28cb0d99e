<?php
// Stand-in for the real backend's login.php (stub): checks the seeded users and issues a token.
require __DIR__ . '/_lib.php';

$b = body();
$st = db()->prepare('SELECT * FROM users WHERE email = ?');
$st->execute([(string)($b['email'] ?? '')]);
$u = $st->fetch();
if (!$u || !password_verify((string)($b['password'] ?? ''), $u['password_hash'])) fail(401, 'Credenciales inválidas');

$ttl = 30 * 86400;
$token = bin2hex(random_bytes(32));
db()->prepare('INSERT INTO tokens (token, user_id, device_id, expires_at) VALUES (?, ?, ?, ?)')
    ->execute([$token, $u['id'], $b['device_id'] ?? null, date('Y-m-d H:i:s', time() + $ttl)]);
$st = db()->prepare('SELECT * FROM tenants WHERE id = ?');
$st->execute([$u['tenant_id']]);
$t = $st->fetch();

out([
    'token' => $token,
    'expires_in' => $ttl,
    'user' => ['id' => (int)$u['id'], 'nombre' => $u['nombre'], 'email' => $u['email'], 'rol' => $u['rol'],
        'matricula' => $u['matricula']],
    'tenant' => ['id' => (int)$t['id'], 'slug' => $t['slug'], 'razon_social' => $t['razon_social'],
        'pese_363' => (bool)$t['pese_363']],
    'server_time' => now(),
]);
