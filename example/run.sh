#!/usr/bin/env bash
# Builds the mod and starts the example, which reads lines from standard input (type "help").
set -e
cd "$(dirname "$0")/.."
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile >&2
exec java -cp "target/classes:$(cat target/classpath.txt)" dev.ixvovex.example.Example "$@"
