#!/bin/bash
# Creates the role and the database of the application and loads db/schema.sql and db/seed.sql.
# Run again, it drops the database and makes it anew. Usage: bash db/setup.sh [database name]
# Settings (environment, with local defaults): PGHOST, PGPORT, DB_NAME, DB_USER, DB_PASSWORD;
# it connects as the superuser postgres (trust auth).
set -e
cd "$(dirname "$0")"

PGHOST="${PGHOST:-127.0.0.1}"
PGPORT="${PGPORT:-5432}"
DB_NAME="${1:-${DB_NAME:-asya}}"
DB_USER="${DB_USER:-asya}"
DB_PASSWORD="${DB_PASSWORD:-asya}"

export PGOPTIONS="-c client_min_messages=warning"
PSQL=(psql -U postgres -h "$PGHOST" -p "$PGPORT" -X -q -v ON_ERROR_STOP=1)

"${PSQL[@]}" -d postgres -v user="$DB_USER" -v password="$DB_PASSWORD" <<'SQL'
select format('create role %I login password %L', :'user', :'password')
 where not exists (select 1 from pg_roles where rolname = :'user') \gexec
select format('alter role %I login password %L', :'user', :'password') \gexec
SQL
"${PSQL[@]}" -d postgres -c "drop database if exists \"$DB_NAME\" with (force)"
"${PSQL[@]}" -d postgres -c "create database \"$DB_NAME\" owner \"$DB_USER\" encoding 'UTF8' template template0"
"${PSQL[@]}" -d "$DB_NAME" -1 -c "set role \"$DB_USER\"" -f schema.sql -f seed.sql
echo "database $DB_NAME loaded on $PGHOST:$PGPORT (user $DB_USER)"
