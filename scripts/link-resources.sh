#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and
# links the app's and the libraries' resources with aapt into R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=${1:-$base/target}
backend_ip=${2:-127.0.0.1}
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=br.velritix.ndrawer
PROPS
# The stand-in backend's self-signed certificate for the dealer's host names, and a trust
# store holding it that the test JVM is pointed at (see stubs/backend).
mkdir -p "$target/backend"
echo "$backend_ip dealer.example api.example app.example backend.example app-server.example localhost" > "$target/backend/hosts"
if [ ! -f "$target/backend/truststore.p12" ]; then
    keytool -genkeypair -keystore "$target/backend/keystore.p12" -storetype PKCS12 \
        -storepass changeit -keypass changeit -alias backend -keyalg RSA -keysize 2048 \
        -validity 3650 -dname "CN=dealer.example" \
        -ext "SAN=dns:dealer.example,dns:api.example,dns:app.example,dns:backend.example,dns:app-server.example,dns:localhost,ip:127.0.0.1" >/dev/null 2>&1
    keytool -exportcert -keystore "$target/backend/keystore.p12" -storepass changeit \
        -alias backend -file "$target/backend/backend.crt" >/dev/null 2>&1
    keytool -importcert -noprompt -keystore "$target/backend/truststore.p12" -storetype PKCS12 \
        -storepass changeit -alias backend -file "$target/backend/backend.crt" >/dev/null 2>&1
fi
