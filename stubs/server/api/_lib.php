<?php
// Stand-in for the real TSA backend (stub): shared helpers for DB, JSON and auth.
// Included by every endpoint in this folder; requesting it directly does nothing.

const SYNC_TABLES = ['tsa_obras', 'tsa_trabajadores', 'tsa_equipos', 'tsa_documentos', 'tsa_pts',
    'tsa_verificaciones', 'tsa_ats', 'tsa_charlas_5min', 'tsa_liberaciones_uso',
    'tsa_capacitaciones_anuales', 'tsa_epp_asignados'];

// PHP ignores TZ by itself; honouring it lets server stamps match the device clock's zone.
if (getenv('TZ')) date_default_timezone_set(getenv('TZ'));

set_exception_handler(function ($e) { fail(500, $e->getMessage()); });

function now() { return date('Y-m-d H:i:s'); }

function out($data, $code = 200) {
    http_response_code($code);
    header('Content-Type: application/json; charset=utf-8');
    echo json_encode($data, JSON_UNESCAPED_UNICODE | JSON_UNESCAPED_SLASHES);
    exit;
}

function fail($code, $msg) { out(['error' => $msg], $code); }

// JSON request body; the app gzips it and says so with Content-Encoding.
function body() {
    $raw = file_get_contents('php://input');
    if (strtolower($_SERVER['HTTP_CONTENT_ENCODING'] ?? '') === 'gzip') $raw = gzdecode($raw);
    $b = is_string($raw) ? json_decode($raw, true) : null;
    if (!is_array($b)) fail(400, 'JSON inválido');
    return $b;
}

function db_path() { return getenv('TSA_STUB_DB') ?: __DIR__ . '/../data/stub.sqlite'; }

function db() {
    static $pdo = null;
    if ($pdo) return $pdo;
    $path = db_path();
    if (!is_dir(dirname($path))) mkdir(dirname($path), 0777, true);
    $pdo = new PDO('sqlite:' . $path, null, null, [
        PDO::ATTR_ERRMODE => PDO::ERRMODE_EXCEPTION,
        PDO::ATTR_DEFAULT_FETCH_MODE => PDO::FETCH_ASSOC,
    ]);
    if (!$pdo->query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'users'")->fetch()) {
        $pdo->beginTransaction();
        init_db($pdo);
        $pdo->commit();
    }
    return $pdo;
}

function init_db($pdo) {
    $pdo->exec('CREATE TABLE tenants (id INTEGER PRIMARY KEY, slug TEXT, razon_social TEXT, pese_363 INTEGER)');
    $pdo->exec('CREATE TABLE users (id INTEGER PRIMARY KEY, tenant_id INTEGER, nombre TEXT, email TEXT UNIQUE,
        password_hash TEXT, rol TEXT, matricula TEXT)');
    $pdo->exec('CREATE TABLE tokens (token TEXT PRIMARY KEY, user_id INTEGER, device_id TEXT, expires_at TEXT)');
    $pdo->exec('CREATE TABLE sync_rows (tabla TEXT, uuid TEXT, data_json TEXT, updated_at TEXT,
        PRIMARY KEY (tabla, uuid))');
    $pdo->exec('CREATE TABLE conflicts (id INTEGER PRIMARY KEY AUTOINCREMENT, tabla TEXT, uuid TEXT,
        server_data_json TEXT, client_data_json TEXT, server_updated_at TEXT, client_updated_at TEXT,
        detectado_at TEXT, resolucion TEXT, resuelto_at TEXT)');
    $pdo->exec('CREATE TABLE push_tokens (device_id TEXT PRIMARY KEY, fcm_token TEXT, user_id INTEGER,
        registered_at TEXT)');

    $seedPath = getenv('TSA_STUB_SEED') ?: __DIR__ . '/../seed.json';
    $seed = json_decode(file_get_contents($seedPath), true);
    if (!is_array($seed)) throw new Exception("Seed inválido: $seedPath");
    $t = $seed['tenant'];
    $pdo->prepare('INSERT INTO tenants (id, slug, razon_social, pese_363) VALUES (?, ?, ?, ?)')
        ->execute([$t['id'], $t['slug'], $t['razon_social'], $t['pese_363'] ? 1 : 0]);
    $st = $pdo->prepare('INSERT INTO users (id, tenant_id, nombre, email, password_hash, rol, matricula)
        VALUES (?, ?, ?, ?, ?, ?, ?)');
    foreach ($seed['users'] as $u) {
        $st->execute([$u['id'], $u['tenant_id'] ?? $t['id'], $u['nombre'], $u['email'],
            password_hash($u['password'], PASSWORD_DEFAULT), $u['rol'], $u['matricula'] ?? null]);
    }
    foreach ($seed['rows'] ?? [] as $tabla => $list) {
        foreach ($list as $r) save_row($tabla, $r['uuid'], $r, now());
    }
}

// Every endpoint but login: the token login issued, as "Authorization: Bearer <token>".
function auth() {
    if (!preg_match('/^Bearer\s+(\S+)$/i', $_SERVER['HTTP_AUTHORIZATION'] ?? '', $m)) fail(401, 'Falta el token');
    $st = db()->prepare('SELECT u.* FROM tokens t JOIN users u ON u.id = t.user_id
        WHERE t.token = ? AND t.expires_at > ?');
    $st->execute([$m[1], now()]);
    $u = $st->fetch();
    if (!$u) fail(401, 'Token inválido o vencido');
    return $u;
}

// Stored row = data + uuid + updated_at, as one JSON object.
function save_row($tabla, $uuid, $data, $ts) {
    $row = array_merge($data, ['uuid' => $uuid, 'updated_at' => $ts]);
    db()->prepare('INSERT INTO sync_rows (tabla, uuid, data_json, updated_at) VALUES (?, ?, ?, ?)
        ON CONFLICT (tabla, uuid) DO UPDATE SET data_json = excluded.data_json, updated_at = excluded.updated_at')
        ->execute([$tabla, $uuid, json_encode((object)$row, JSON_UNESCAPED_UNICODE | JSON_UNESCAPED_SLASHES), $ts]);
    return $row;
}

function get_row($tabla, $uuid) {
    $st = db()->prepare('SELECT data_json FROM sync_rows WHERE tabla = ? AND uuid = ?');
    $st->execute([$tabla, $uuid]);
    $r = $st->fetch();
    return $r ? json_decode($r['data_json'], true) : null;
}

// Rows stamped at or after $since. Stamps have one-second resolution and a pull's server_time falls in
// the same second as rows written just after it, so that second is sent again; the app's upserts
// tolerate the repeats.
function rows_since($tabla, $since = '') {
    $st = db()->prepare('SELECT data_json FROM sync_rows WHERE tabla = ? AND updated_at >= ? ORDER BY rowid');
    $st->execute([$tabla, $since]);
    return array_map(fn($r) => json_decode($r['data_json'], true), $st->fetchAll());
}
