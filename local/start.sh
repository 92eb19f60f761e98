#!/bin/bash
# Starts the program: the local servers with the data of a folder (default: local/sample), then the app under
# Robolectric from its launcher activity, going on as a new user would from the first run's consent screen to the home
# screen. Each screen reached is printed (activity, fragment, title, texts) and saved as target/screens/NN-<screen>.png.
# The folder holds content/<host>/<path> files for the content server (<path>?<query> for the answer to one query) and
# parse/<Class>.json arrays of Parse rows.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); cd "$root"
data=$(cd "${1:-local/sample}" && pwd)
sh local/certs.sh >/dev/null
trap 'bash local/stop-servers.sh' EXIT
bash local/start-servers.sh "$data/content"
python3 - "$data/parse" local/tls/ca.crt <<'PY'
import json, os, ssl, sys, urllib.request
folder, ca = sys.argv[1], sys.argv[2]
context = ssl.create_default_context(cafile=ca)
context.check_hostname = False  # the name resolves through the JVM hosts file only: here we go to the address
for name in sorted(os.listdir(folder)):
    rows = json.load(open(os.path.join(folder, name)))
    for row in rows:
        request = urllib.request.Request("https://127.0.0.2/parse/classes/" + name[:-5], json.dumps(row).encode(),
            {"X-Parse-Application-Id": "irock935", "X-Parse-Master-Key": "localmaster", "Content-Type": "application/json"})
        urllib.request.urlopen(request, context=context).read()
    print("parse: %d %s rows" % (len(rows), name[:-5]))
PY
mvn -B -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false
cat target/screens/screens.txt
