#!/bin/bash
# Links src/main/res with every AAR's res/ (unpacked by unpack-aars.sh) using Debian's aapt:
# writes R.java for the app and each library package, and the resource apk Robolectric loads.
set -e
aars="$1"; target="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
args=(); pkgs=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${args[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
