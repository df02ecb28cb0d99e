<?php
// Stand-in for the real backend's sync_push.php (stub): applies queued changes in order.
require __DIR__ . '/_lib.php';

auth();
$b = body();
$now = now();
$results = [];
db()->beginTransaction();
foreach ($b['changes'] ?? [] as $c) {
    $tabla = $c['tabla'] ?? null;
    $uuid = $c['uuid'] ?? null;
    $op = $c['op'] ?? null;
    $data = is_array($c['data'] ?? null) ? $c['data'] : [];
    $r = ['status' => 'error', 'uuid' => $uuid, 'tabla' => $tabla, 'server_updated_at' => null, 'error' => null];
    if (!in_array($tabla, SYNC_TABLES, true)) {
        $r['error'] = "Tabla desconocida: $tabla";
    } elseif ($op === 'delete') {
        $cur = get_row($tabla, $uuid);
        if ($cur) save_row($tabla, $uuid, array_merge($cur, ['deleted_at' => $now]), $now);
        $r['status'] = 'deleted';
        $r['server_updated_at'] = $now;
    } elseif ($op === 'upsert') {
        $cur = get_row($tabla, $uuid);
        if ($cur && $cur['updated_at'] > ($c['client_updated_at'] ?? '')) {
            // The server copy is newer: keep it and record both copies for ConflictsActivity.
            db()->prepare('INSERT INTO conflicts (tabla, uuid, server_data_json, client_data_json,
                server_updated_at, client_updated_at, detectado_at) VALUES (?, ?, ?, ?, ?, ?, ?)')
                ->execute([$tabla, $uuid, json_encode((object)$cur, JSON_UNESCAPED_UNICODE | JSON_UNESCAPED_SLASHES),
                    json_encode((object)$data, JSON_UNESCAPED_UNICODE | JSON_UNESCAPED_SLASHES),
                    $cur['updated_at'], $c['client_updated_at'] ?? null, $now]);
            $r['status'] = 'conflict';
            $r['server_updated_at'] = $cur['updated_at'];
        } else {
            save_row($tabla, $uuid, $data, $now);
            $r['status'] = $cur ? 'updated' : 'inserted';
            $r['server_updated_at'] = $now;
        }
    } else {
        $r['error'] = "Operación desconocida: $op";
    }
    $results[] = $r;
}
db()->commit();
out(['results' => $results, 'server_time' => $now]);
