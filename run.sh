#!/usr/bin/env bash
# ./run.sh test   builds and runs the tests (starts MariaDB and loads the schema into logistics_test first)
# ./run.sh start  starts MariaDB, the carrier stand-in server, the print component stand-in and the web host
set -euo pipefail
cd "$(dirname "$0")"

db() {
  if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
    for _ in $(seq 60); do mariadb-admin ping --silent >/dev/null 2>&1 && break; sleep 1; done
  fi
  mariadb -e "create database if not exists $1 default character set utf8mb4;
    create user if not exists 'logistics'@'localhost' identified by 'logistics';
    create user if not exists 'logistics'@'127.0.0.1' identified by 'logistics';
    grant all on $1.* to 'logistics'@'localhost';
    grant all on $1.* to 'logistics'@'127.0.0.1';"
  mariadb --default-character-set=utf8mb4 "$1" < src/main/resources/schema.sql
}

# the tests run on a database of their own, so that they leave the program's data as it was
case "${1:-}" in
  test) db logistics_test; mvn -B test -Ddb.url=jdbc:mariadb://127.0.0.1:3306/logistics_test ;;
  start) db logistics; mvn -B -q compile exec:java -Dexec.mainClass=standin.Main ;;
  *) echo "usage: ./run.sh test|start"; exit 2 ;;
esac
