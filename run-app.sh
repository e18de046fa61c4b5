#!/bin/bash
# Starts the API server of stubs/server and runs the app under Robolectric, printing each screen.
# Each argument is one step: "click <id-or-text>", "longclick <id-or-text>", "type <id> <text>",
# "item <list-id> <position>", "tap <id-or-text>", "scroll <id>", "pull <id>", "drag <id-or-text> <id-or-text>", "back", "wait <seconds>".
cd "$(dirname "$0")"
steps=$(printf '%s\n' "$@")
exec mvn -q -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dapp.steps="$steps"
