#!/usr/bin/env bash
# Starts the backend on this machine: PostgreSQL 15 on localhost, Parse Server on
# http://localhost:1337/parse (config.json), and loads themes.json when the theme class is empty.
# Stop it with: kill "$(cat logs/parse-server.pid)"
set -euo pipefail
cd "$(dirname "$0")"
url=http://localhost:1337/parse
app_id=$(node -p 'require("./config.json").appId')
master_key=$(node -p 'require("./config.json").masterKey')

pg_ctlcluster 15 main start >/dev/null 2>&1 || pg_ctlcluster 15 main status >/dev/null
for _ in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
psql_admin() { runuser -u postgres -- psql -qtA "$@"; }
if [ "$(psql_admin -c "SELECT 1 FROM pg_roles WHERE rolname = 'fancykey'")" != 1 ]; then
    psql_admin -c "CREATE ROLE fancykey LOGIN PASSWORD 'fancykey'"
    psql_admin -c "CREATE DATABASE fancykey_theme OWNER fancykey"
fi

mkdir -p logs
if ! curl -sf "$url/health" >/dev/null; then
    nohup node_modules/.bin/parse-server config.json > logs/parse-server.log 2>&1 &
    echo $! > logs/parse-server.pid
fi
for _ in $(seq 60); do curl -sf "$url/health" >/dev/null && break; sleep 1; done
curl -sf "$url/health" >/dev/null || { echo "Parse Server did not start; see server/logs/parse-server.log" >&2; exit 1; }

count=$(curl -sf -H "X-Parse-Application-Id: $app_id" -H "X-Parse-Master-Key: $master_key" \
    "$url/classes/android_theme_313?limit=1&keys=objectId" | node -p 'JSON.parse(require("fs").readFileSync(0)).results.length')
if [ "$count" = 0 ]; then
    node -e 'const [url, appId, masterKey] = process.argv.slice(1);
        (async function () {
            for (const theme of require("./themes.json")) {
                const response = await fetch(url + "/classes/android_theme_313", {method: "POST", body: JSON.stringify(theme),
                    headers: {"X-Parse-Application-Id": appId, "X-Parse-Master-Key": masterKey, "Content-Type": "application/json"}});
                if (!response.ok) throw new Error(await response.text());
            }
        })().catch(function (e) { console.error(e); process.exit(1); });' "$url" "$app_id" "$master_key"
    echo "Loaded $(node -p 'require("./themes.json").length') themes"
fi
echo "Parse Server is up at $url"
