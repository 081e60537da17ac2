#!/usr/bin/env bash
# One aapt run: the app's manifest, res/ (first, so it wins) and assets/, plus every unpacked AAR's res/, make the app's R,
# one R per library package (--extra-packages) and target/res.ap_, the resources apk Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
res=(); pkgs=()
for d in ../aars/target/aar/*; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/res.ap_
