<?php
// Stand-in for the real backend's sync_pull.php (stub): rows changed at or after "since", per table.
require __DIR__ . '/_lib.php';

auth();
$since = $_GET['since'] ?? '1970-01-01 00:00:00';
$changes = [];
foreach (SYNC_TABLES as $tabla) {
    $rows = rows_since($tabla, $since);
    if ($rows) $changes[$tabla] = $rows;
}
out(['changes' => (object)$changes, 'server_time' => now(), 'has_more' => false]);
