#!/usr/bin/env bash
# Builds the program and runs all tests: starts Xvfb, the tray host trayer and the stand-in
# support service first, and stops them afterwards.
set -e
cd "$(dirname "$0")"
mkdir -p target
export DISPLAY=:77
Xvfb $DISPLAY -screen 0 1280x1024x24 >/dev/null 2>&1 &
pids=$!
trap 'kill $pids 2>/dev/null' EXIT
stubs/start-service.sh 8443 >target/service.log 2>&1 &
pids="$pids $!"
sleep 2
trayer --edge bottom >/dev/null 2>&1 &
pids="$pids $!"
for i in $(seq 60); do
    (exec 3<>/dev/tcp/localhost/8443) 2>/dev/null && break
    sleep 1
done
mvn -B package
