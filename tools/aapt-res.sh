#!/usr/bin/env bash
# Android resources without the Android SDK: Debian's aapt against the API 29 framework-res.apk.
# 1. unpacks the AARs that maven-dependency-plugin copied to <build>/aar-files into <build>/aars
# 2. compiles the app's res with every AAR's res into <build>/resources.ap_ (for Robolectric)
# 3. writes <build>/generated-sources/r: R.java for the app's package and extra packages, and
#    for every AAR whose R.txt is not empty (its code reads <its package>.R at run time)
# Usage: aapt-res.sh <basedir> <build dir> <app's extra packages, colon-separated, may be empty>
set -euo pipefail
base=$1 build=$2 app_extra=${3:-}
framework=/usr/share/android-framework-res/framework-res.apk
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

# 1. Unpack each AAR once (again only when the .aar is newer than its folder's stamp).
while IFS= read -r aar; do
  rel=${aar#"$build/aar-files/"}
  dir="$build/aars/${rel%.aar}"
  if [ ! "$dir/.unpacked" -nt "$aar" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    # aapt (v1) rejects two aapt2-only forms found in AARs: <id name="x"/> (lifecycle,
    # savedstate) and a format on an android: attribute in <declare-styleable> (constraintlayout).
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
done < <(find "$build/aar-files" -name '*.aar')

# Skip aapt when no input is newer than the last resources APK: R.java then keeps its time
# stamp and javac finds nothing to compile. Inputs: the app's res, assets, manifest, the AARs,
# this script and the pom (which holds the package names).
out="$build/generated-sources/r"
if [ -f "$build/resources.ap_" ] && [ -d "$out" ] && [ -z "$(find \
    "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" \
    "$build/aar-files" "$0" "$base/pom.xml" -newer "$build/resources.ap_" 2>/dev/null | head -n1)" ]; then
  echo "aapt: up to date"
  exit 0
fi

# 2. The app's res comes first: of several -S folders, aapt keeps the first definition it finds.
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
syms="$build/r-symbols"   # one file per library package: the symbols of its R.txt
rm -rf "$syms" && mkdir -p "$syms"
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ]; then cat "$dir/R.txt" >> "$syms/$pkg"; fi
done < <(find "$build/aars" -name AndroidManifest.xml | LC_ALL=C sort)

# aapt (v1) rejects a forward reference (@id/x above @+id/x in the same file, as in material's
# layouts): declare every @+id of every res folder up front, in one more res folder.
ids="$build/generated-res/ids"
mkdir -p "$ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' --include='*.xml' "${res_args[i]}" || true
  done | sed 's#@+id/##' | LC_ALL=C sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/values/ids.xml"
res_args+=(-S "$ids")

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

# 3. Full R.java (every resource, constant ids) for the app's package and extra packages, and
# R.txt with the final id of every resource.
rm -rf "$out" && mkdir -p "$out"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  ${app_extra:+--extra-packages "$app_extra"} \
  -J "$out" --output-text-symbols "$build" \
  -F "$build/resources.ap_"

# A library's R gets only the symbols of its own R.txt (as the Android Gradle plugin does), with
# the final ids from the app's R.txt: far less for kotlinc and javac to read than aapt's
# --extra-packages, which copies every resource into every package's R.
for f in "$syms"/*; do
  [ -e "$f" ] || continue
  pkg=$(basename "$f")
  mkdir -p "$out/${pkg//.//}"
  awk 'NR == FNR { want[$2 " " $3] = 1; next } ($2 " " $3) in want' "$f" "$build/R.txt" |
  awk -v pkg="$pkg" '
    BEGIN { print "package " pkg ";\n\npublic final class R {\n  private R() {}" }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    $1 == "int[]" { v = $0; sub(/^[^{]*/, "", v); print "    public static final int[] " $3 " = " v ";"; next }
    { print "    public static final int " $3 " = " $4 ";" }
    END { if (type != "") print "  }"; print "}" }' > "$out/${pkg//.//}/R.java"
done
echo "aapt: $(( ${#res_args[@]} / 2 )) res folders, R for $(find "$out" -name R.java | wc -l) packages"
