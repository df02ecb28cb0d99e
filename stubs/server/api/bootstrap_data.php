<?php
// Stand-in for the real backend's bootstrap_data.php (stub): the full catalog for a first load.
require __DIR__ . '/_lib.php';

$u = auth();
$live = fn($tabla) => array_values(array_filter(rows_since($tabla), fn($r) => empty($r['deleted_at'])));
out([
    'tenant_id' => (int)$u['tenant_id'],
    'server_time' => now(),
    'obras' => $live('tsa_obras'),
    'trabajadores' => $live('tsa_trabajadores'),
    'equipos' => $live('tsa_equipos'),
    'documentos' => $live('tsa_documentos'),
    'anexo3_templates' => new stdClass(),
]);
