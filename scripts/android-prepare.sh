#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) with these variables set:
#   AARS_DIR        the *.aar files (copied there by maven-dependency-plugin)
#   CLASSES_DIR     target/classes  <- classes.jar + libs/*.jar of every AAR
#   MANIFEST APP_RES APP_ASSETS FRAMEWORK_RES   inputs of aapt
#   EXTRA_PACKAGES  this project's other R packages, ':'-separated
#   R_OUT           R.java of the app package, the extra packages and every AAR package
#   ANDROID_OUT     resources.ap_ + AndroidManifest.xml for Robolectric (test_config.properties)
set -euo pipefail

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

# 1. Unpack every AAR into AARS_DIR/<group.artifact>/, and its classes into CLASSES_DIR.
mkdir -p "$CLASSES_DIR"
for aar in "$AARS_DIR"/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    # aapt (v1) rejects a format on a framework attr inside <declare-styleable>: drop it.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    fi
    touch "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$CLASSES_DIR" && jar xf "$jar"); fi
  done
done
rm -f "$CLASSES_DIR/META-INF/MANIFEST.MF"

# 2. aapt: app res first (with several -S the leftmost wins), then each AAR's res.
res_args=(-S "$APP_RES")
packages=()
for dir in "$AARS_DIR"/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n1 | cut -d'"' -f2)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done
extra=$( (printf '%s\n' "${packages[@]}"; tr ':' '\n' <<<"$EXTRA_PACKAGES") | sort -u | paste -sd: -)
assets=()
if [ -d "$APP_ASSETS" ]; then assets=(-A "$APP_ASSETS"); fi

rm -rf "$R_OUT" && mkdir -p "$R_OUT" "$ANDROID_OUT"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${assets[@]}" \
  -J "$R_OUT" --extra-packages "$extra" -F "$ANDROID_OUT/resources.ap_"
cp "$MANIFEST" "$ANDROID_OUT/AndroidManifest.xml"
