#!/usr/bin/env bash
# Builds libappcore.so (src/main/cpp) for this machine into target/native, over Debian's Lua 5.4
# (liblua5.4-dev) and LuaDBI's SQLite3 driver (lua-dbi-sqlite3-dev).
set -euo pipefail
cd "$(dirname "$0")/../.."
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -o target/native/libappcore.so src/main/cpp/appcore.c \
  -I"$java_home/include" -I"$java_home/include/linux" \
  $(pkg-config --cflags --libs lua5.4) -llua5.4-dbi-sqlite3 -Wl,--no-undefined
