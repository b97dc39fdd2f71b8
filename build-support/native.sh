#!/usr/bin/env bash
# Builds the JNI stand-ins in stubs/native (one lib<name>.so per C file) with gcc for this machine.
set -euo pipefail
base=$1; target=$2
mkdir -p "$target/native"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in "$base"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$(basename "$c" .c).so" "$c"
done
