#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of every unpacked AAR on the
# classpath and makes R (the app's and each library's) and the resource apk with Debian's aapt.
set -e
FRAMEWORK=$1
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
RES=(); PKGS=()
for f in $T/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for d in $T/aar/*/; do
  n=$(basename "$d")
  out=$T/classes
  case $n in monitor|espresso-idling-resource) out=$T/test-classes;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $out 2>/dev/null || true
  done
  if [ -d "$d"res ]; then
    # aapt v1 rejects <id name="x"/> in values files
    grep -rl '<id name=' "$d"res/values* 2>/dev/null | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
    RES+=(-S "$d"res)
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -d "$d"res ] && PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$EXTRA"
