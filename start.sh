#!/usr/bin/env bash
# Starts the app under Robolectric (src/test/java/.../StartApp.java) with the draws stand-in
# (stubs/draws) serving on 127.0.0.1 and the app's DrawsUrl setting pointed at it.
# Usage: ./start.sh [comma-separated ids of buttons to click in turn]
set -e
cd "$(dirname "$0")"
port=${DRAWS_PORT:-8089}
java stubs/draws/DrawsServer.java "$port" stubs/draws/draws.csv &
server=$!
trap 'kill $server' EXIT
mvn -q test -Dtest=StartApp -DdrawsUrl="http://127.0.0.1:$port/draws/" -Dclick="${1:-}"
