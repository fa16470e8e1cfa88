#!/usr/bin/env bash
# ./run.sh test   builds and runs the tests (starts MariaDB and loads the schema first)
# ./run.sh start  starts MariaDB, the carrier stand-in server, the print component stand-in and the web host
set -euo pipefail
cd "$(dirname "$0")"

db() {
  if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
    for _ in $(seq 60); do mariadb-admin ping --silent >/dev/null 2>&1 && break; sleep 1; done
  fi
  mariadb -e "create database if not exists logistics default character set utf8mb4;
    create user if not exists 'logistics'@'localhost' identified by 'logistics';
    create user if not exists 'logistics'@'127.0.0.1' identified by 'logistics';
    grant all on logistics.* to 'logistics'@'localhost';
    grant all on logistics.* to 'logistics'@'127.0.0.1';"
  mariadb --default-character-set=utf8mb4 logistics < src/main/resources/schema.sql
}

case "${1:-}" in
  test) db; mvn -B test ;;
  start) db; mvn -B -q compile exec:java -Dexec.mainClass=standin.Main ;;
  *) echo "usage: ./run.sh test|start"; exit 2 ;;
esac
