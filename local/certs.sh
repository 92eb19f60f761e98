#!/bin/sh
# Throw-away local CA + server certs + JVM trust store + hosts file, all under $1 (default: local/tls).
# Regenerates everything each run. Needs openssl and keytool (JDK).
set -e
out="${1:-$(dirname "$0")/tls}"
rm -rf "$out" && mkdir -p "$out" && cd "$out"
pw=changeit
# every host the app fetches from, but Parse: served by the content server stand-in
content_hosts="www.station.example api.weather.com api.branded-app.example assets.example branded-apps-assets.example
  cdn.example media-cdn.example mobile.stations.example media.stations.example live.stream.example live.amperwave.net
  townsquare.media tsm-branded-apps.s3.amazonaws.com action.media6degrees.com www.zergnet.com"
openssl req -x509 -newkey rsa:2048 -nodes -sha256 -days 3650 -subj "/CN=Branded Local Test CA" \
  -keyout ca.key -out ca.crt \
  -addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign" 2>/dev/null
leaf() { # name "DNS:a,DNS:b"
  openssl req -new -newkey rsa:2048 -nodes -sha256 -subj "/CN=$1" -keyout "$1.key" -out "$1.csr" 2>/dev/null
  printf 'basicConstraints=critical,CA:FALSE\nkeyUsage=critical,digitalSignature,keyEncipherment\nextendedKeyUsage=serverAuth\nsubjectAltName=%s\n' "$2" > "$1.ext"
  openssl x509 -req -sha256 -days 825 -in "$1.csr" -CA ca.crt -CAkey ca.key -CAcreateserial -extfile "$1.ext" -out "$1.crt" 2>/dev/null
  cat "$1.crt" ca.crt > "$1.chain.crt"
  openssl pkcs12 -export -name server -in "$1.chain.crt" -inkey "$1.key" -out "$1.p12" -passout pass:$pw
}
leaf parse "DNS:parse.broadcast.example"
leaf content "$(echo $content_hosts | sed 's/\([^ ]*\)/DNS:\1/g; s/ /,/g')"
keytool -importcert -noprompt -alias branded-test-ca -file ca.crt -keystore truststore.p12 -storetype PKCS12 -storepass $pw >/dev/null 2>&1
# for -Djdk.net.hosts.file: it REPLACES name lookup in that JVM, so a name not listed fails at once
cat > hosts <<H
127.0.0.1 localhost $(hostname)
127.0.0.2 parse.broadcast.example
127.0.0.3 $(echo $content_hosts)
H
echo "local TLS material in $(pwd)"
