#!/bin/bash
# Makes what the app's JVM and the stand-in server (stubs/java/stubs/server) need, in TARGET/stubs:
#   hosts          every host of stubs/sites/hosts.txt on this worktree's loopback address,
#                  for -Djdk.net.hosts.file (each worktree gets its own 127.x.y.1, so servers of
#                  several checkouts do not collide on ports 80/443);
#   server.p12     the server's key and certificate (SANs: all those hosts), made by keytool;
#   truststore.p12 that certificate alone, for -Djavax.net.ssl.trustStore.
# Remade only when hosts.txt is newer than the key store.
set -e
BASEDIR=$1; TARGET=$2
HOSTS=$BASEDIR/stubs/sites/hosts.txt; OUT=$TARGET/stubs
mkdir -p "$OUT"
SUM=$(printf %s "$BASEDIR" | cksum | cut -d' ' -f1)
IP=127.$(( SUM % 250 + 1 )).$(( SUM / 250 % 250 + 1 )).1
NAMES=$(grep -v '^#' "$HOSTS" | grep .)
if [ -s "$OUT/server.p12" ] && [ "$OUT/server.p12" -nt "$HOSTS" ] && grep -q "^$IP " "$OUT/hosts"; then exit 0; fi
{ echo "127.0.0.1 localhost"; for h in $NAMES; do echo "$IP $h"; done; } > "$OUT/hosts"
rm -f "$OUT/server.p12" "$OUT/truststore.p12" "$OUT/server.crt"
SAN=$(for h in $NAMES; do printf 'dns:%s,' "$h"; done)
keytool -genkeypair -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in-server -ext "SAN=${SAN%,}" >/dev/null 2>&1
keytool -exportcert -keystore "$OUT/server.p12" -storepass changeit -alias server -rfc -file "$OUT/server.crt" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass changeit \
  -alias server -rfc -file "$OUT/server.crt" >/dev/null 2>&1
