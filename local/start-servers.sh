#!/bin/bash
# Starts the local servers the app talks to, from scratch (as root):
#   PostgreSQL (Debian's, installed if missing) with a fresh database parse_branded,
#   Parse Server (parse/index.js, npm ci if needed) on https://127.0.0.2:443 as parse.broadcast.example,
#   the content server stand-in (stubs/server/ContentServer.java) on https://127.0.0.3:443 for the other hosts,
#   serving the folder given as $1 (default: local/run/content, where the tests put their own files).
# PIDs and logs go to local/run/. local/stop-servers.sh stops what this started.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$here"); run=$here/run
mkdir -p "${1:-$run/content}"; content=$(cd "${1:-$run/content}" && pwd)
mkdir -p "$run"
wait_ready() { # name pidfile log seconds
  local i; for i in $(seq 1 $(( $4 * 10 ))); do
    grep -q "ready" "$3" 2>/dev/null && return 0
    kill -0 "$(cat "$2")" 2>/dev/null || { echo "$1 died:"; cat "$3"; return 1; }
    sleep 0.1
  done; echo "$1 not ready after $4 s:"; cat "$3"; return 1; }

[ -f "$here/tls/truststore.p12" ] || sh "$here/certs.sh"

# 1. PostgreSQL
if ! command -v pg_lsclusters >/dev/null 2>&1; then
  apt-get update -q >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql >/dev/null
fi
if [ -z "$(pg_lsclusters -h)" ]; then pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -n1)" main >/dev/null; fi
read -r pgver pgname pgport pgstatus _ <<< "$(pg_lsclusters -h | head -n1)"
if [ "$pgstatus" != online ]; then pg_ctlcluster "$pgver" "$pgname" start; echo "$pgver $pgname" > "$run/postgres.started"; fi
su postgres -c "psql -q -p $pgport -v ON_ERROR_STOP=1" <<'SQL'
DO $$ BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'parse') THEN CREATE ROLE parse LOGIN PASSWORD 'parse'; END IF; END $$;
DROP DATABASE IF EXISTS parse_branded;
CREATE DATABASE parse_branded OWNER parse;
SQL

# 2. Parse Server
[ -d "$root/parse/node_modules/parse-server" ] || (cd "$root/parse" && npm ci --no-audit --no-fund --loglevel=error)
DATABASE_URI="postgres://parse:parse@127.0.0.1:$pgport/parse_branded" TLS_DIR="$here/tls" \
  nohup node "$root/parse/index.js" > "$run/parse-server.log" 2>&1 &
echo $! > "$run/parse-server.pid"

# 3. content server
rm -rf "$run/received"
nohup java "$root/stubs/server/ContentServer.java" "$content" 127.0.0.3 443 "$here/tls/content.p12" changeit "$run/received" \
  > "$run/content-server.log" 2>&1 &
echo $! > "$run/content-server.pid"

wait_ready parse-server "$run/parse-server.pid" "$run/parse-server.log" 60
wait_ready content-server "$run/content-server.pid" "$run/content-server.log" 30
echo "servers up: parse-server (pid $(cat "$run/parse-server.pid")), content-server (pid $(cat "$run/content-server.pid")) serving $content"
