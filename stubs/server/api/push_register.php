<?php
// Stand-in for the real backend's push_register.php (stub): keeps one FCM token per device.
require __DIR__ . '/_lib.php';

$u = auth();
$b = body();
if (empty($b['fcm_token']) || empty($b['device_id'])) fail(400, 'Faltan fcm_token o device_id');
$now = now();
db()->prepare('INSERT INTO push_tokens (device_id, fcm_token, user_id, registered_at) VALUES (?, ?, ?, ?)
    ON CONFLICT (device_id) DO UPDATE SET fcm_token = excluded.fcm_token, user_id = excluded.user_id,
    registered_at = excluded.registered_at')
    ->execute([$b['device_id'], $b['fcm_token'], $u['id'], $now]);
out(['ok' => true, 'registered_at' => $now]);
