#!/usr/bin/env bash
# Compile app res + every unpacked AAR's res with Debian's aapt (v1) against framework-res (API 29).
# Writes R.java for the app package, the app's extra R packages and every AAR package into
# <target>/generated-sources/r, and the binary resource APK to <target>/resources.ap_ .
# usage: aapt.sh <AndroidManifest.xml> <app res dir> <target dir> <extra pkgs a.b:c.d> <framework-res.apk> [assets dir]
set -euo pipefail
MANIFEST=$1; APP_RES=$2; T=$3; EXTRA=$4; FRAMEWORK=$5; ASSETS=${6:-}
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"

res_args=(-S "$APP_RES")              # first -S wins: app resources override library ones
pkgs=()
[ -n "$EXTRA" ] && IFS=: read -r -a pkgs <<<"$EXTRA"
for d in $(find "$T/aar" -name "*.aar" -printf "%h\n" | sort); do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  pkg=$(tr '\n' ' ' <"$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
asset_args=()
[ -n "$ASSETS" ] && [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $((${#res_args[@]} / 2)) res dirs -> $T/resources.ap_"
