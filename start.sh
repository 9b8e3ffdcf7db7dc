#!/usr/bin/env bash
# The app's start: builds, then runs the app under Robolectric from the manifest's launcher
# (IntroActivity, through ExmanUserApplication), with the school's server stand-in from stubs/.
# The phone user's part comes from standard input, one command a line (`help` lists them).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q ${MAVEN_ARGS:-} test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file=stubs/hosts -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.galrevan.exmanuser.Start
