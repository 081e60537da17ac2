#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aar-files: its classes into target/classes,
# its res/ and AndroidManifest.xml into target/aar/<name>/ for the app's aapt run (app/aapt.sh).
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes aar
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "aar/$n" && mkdir -p "aar/$n"
  unzip -q -o "$f" -d "aar/$n" classes.jar 'res/*' AndroidManifest.xml || [ $? = 11 ]
  if [ -f "aar/$n/classes.jar" ]; then unzip -q -o "aar/$n/classes.jar" -d classes -x 'META-INF/*'; fi
done
