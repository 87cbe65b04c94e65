#!/usr/bin/env bash
# Starts the support service stand-in on https://localhost:PORT/odata/ (default 8443).
# Makes test keys in target/keys first (PKCS12, passwords changeit); client.p12 holds
# user certificates: s0010000001, s0010000002, expired (CA-signed), foreign (self-signed).
set -e
cd "$(dirname "$0")/.."
K=target/keys
# keytool quietly; its output is shown only when it fails
kt() {
    local o
    o=$(keytool -storetype PKCS12 -storepass changeit "$@" 2>&1) || { echo "$o" >&2; return 1; }
}
# key STORE ALIAS CN [gencert options]: key pair signed by the test CA
key() {
    local s=$K/$1 a=$2
    kt -genkeypair -keystore $s -alias $a -dname "CN=$3" -keyalg RSA -keysize 2048
    kt -certreq -keystore $s -alias $a -file $K/$a.csr
    kt -gencert -keystore $K/ca.p12 -alias ca -infile $K/$a.csr -outfile $K/$a.pem "${@:4}"
    kt -importcert -noprompt -keystore $s -alias $a -file $K/$a.pem
    rm $K/$a.csr $K/$a.pem
}
if [ ! -f $K/truststore.p12 ]; then
    rm -rf $K && mkdir -p $K
    kt -genkeypair -keystore $K/ca.p12 -alias ca -dname "CN=Test CA" -keyalg RSA \
        -keysize 2048 -validity 3650 -ext bc:c
    kt -exportcert -rfc -keystore $K/ca.p12 -alias ca -file $K/ca.pem
    for s in server client; do
        kt -importcert -noprompt -keystore $K/$s.p12 -alias ca -file $K/ca.pem
    done
    key server.p12 server localhost -validity 825 -ext san=dns:localhost,ip:127.0.0.1
    key client.p12 s0010000001 S0010000001 -validity 825
    key client.p12 s0010000002 S0010000002 -validity 825
    key client.p12 expired S0010000001 -startdate -3y -validity 1
    kt -genkeypair -keystore $K/client.p12 -alias foreign -dname "CN=S0010000002" \
        -keyalg RSA -keysize 2048 -validity 825
    kt -delete -keystore $K/client.p12 -alias ca
    kt -importcert -noprompt -keystore $K/truststore.p12 -alias ca -file $K/ca.pem
fi
exec java -Djavax.net.ssl.keyStore=$K/server.p12 -Djavax.net.ssl.keyStorePassword=changeit \
    -Djavax.net.ssl.trustStore=$K/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
    stubs/SupportService.java "${1:-8443}" stubs/systems.csv
