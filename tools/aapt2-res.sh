#!/usr/bin/env bash
# Compiles the app's res/ and every library AAR's res/ with Debian's aapt2 and links them into one .ap_,
# writing R.java for the app and for each library package (--extra-packages).
# Usage: aapt2-res.sh FRAMEWORK_RES AAR_DIR SRC_MAIN WORK_DIR R_JAVA_DIR [AAR_GLOB/PATH_TO_LEAVE_OUT ...]
set -euo pipefail
framework=$1 aars=$2 main=$3 work=$4 rjava=$5
shift 5
rm -rf "$work/exploded" "$work/flat" "$rjava"
mkdir -p "$work/exploded" "$work/flat" "$rjava"
links=() packages=()
for aar in $(ls "$aars"/*.aar | sort); do
    name=$(basename "$aar" .aar)
    dir=$work/exploded/$name
    unzip -qo "$aar" AndroidManifest.xml 'res/*' R.txt -d "$dir" 2>/dev/null || true
    for leave in "$@"; do
        case $name in ${leave%%/*}) rm -rf "${dir:?}/${leave#*/}" ;; esac
    done
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        /usr/bin/aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
        links+=(-R "$work/flat/$name.zip")
    fi
done
/usr/bin/aapt2 compile --dir "$main/res" -o "$work/flat/app.zip"
links+=(-R "$work/flat/app.zip")
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.selriria.zortstournament' | sort -u | paste -sd: -)
args=()
[ -f "$main/stable-ids.txt" ] && args+=(--stable-ids "$main/stable-ids.txt")
[ -d "$main/assets" ] && args+=(-A "$main/assets")
/usr/bin/aapt2 link -o "$work/app.ap_" -I "$framework" --manifest "$main/AndroidManifest.xml" "${links[@]}" \
    --auto-add-overlay --java "$rjava" --extra-packages "$extra" \
    --output-text-symbols "$work/R.txt" --emit-ids "$work/ids.txt" "${args[@]}"
