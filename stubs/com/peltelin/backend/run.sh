#!/bin/sh
# Starts the backend replacement: sh stubs/com/peltelin/backend/run.sh [port]   (default 8080, 0 = free port)
# Needs only a JDK and the Gson jar from the local Maven repository (there after any build of the app).
set -e
here=$(cd "$(dirname "$0")" && pwd)
gson=${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}
out=$(mktemp -d)
javac -nowarn -d "$out" -cp "$gson" $(find "$here" -name '*.java')
exec java -Dbackend.data="$here/data" -cp "$out:$gson" com.peltelin.backend.BackendServer "${1:-8080}"
