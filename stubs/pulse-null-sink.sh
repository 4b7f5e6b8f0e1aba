#!/bin/bash
# pulse-null-sink.sh - the stand-in for the phone's speaker.
#
# The build and test machines have no sound card, but the player plays through MMAPI, which
# MicroEmulator implements with Java Sound, which opens ALSA's default device. ALSA's own "null"
# device does not play at real speed (a clip "ends" at once, so media time and END_OF_MEDIA mean
# nothing). This starts a PulseAudio daemon whose only sink is a null sink: it takes the sound
# and throws it away, but at the real rate. Debian's libasound2-plugins routes ALSA's default
# device to PulseAudio while it runs, so Java Sound reaches it with no extra settings.
#
# Use:   source stubs/pulse-null-sink.sh      (exports XDG_RUNTIME_DIR for the player)
#   or:  bash stubs/pulse-null-sink.sh && export XDG_RUNTIME_DIR=/tmp/pulse-null-sink-$(id -u)
# Calling it again while the daemon runs does nothing. Stop it with
#   XDG_RUNTIME_DIR=... pulseaudio --kill
# Works as root too (PulseAudio then only warns that it is not meant to run as root).

# The player and the daemon must share the folder holding the daemon's socket (pulse/native).
# Keep the caller's own one if it is a writable folder, else use a private one under /tmp.
if [ -z "$XDG_RUNTIME_DIR" ] || [ ! -d "$XDG_RUNTIME_DIR" ] || [ ! -w "$XDG_RUNTIME_DIR" ]; then
    XDG_RUNTIME_DIR="/tmp/pulse-null-sink-$(id -u)"
fi
export XDG_RUNTIME_DIR
mkdir -p "$XDG_RUNTIME_DIR" && chmod 700 "$XDG_RUNTIME_DIR"

# Install the sound server and the ALSA plugin when missing (needs root; harmless otherwise).
if ! command -v pulseaudio >/dev/null 2>&1 || [ ! -e /usr/share/alsa/alsa.conf.d/50-pulseaudio.conf ]; then
    if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
        DEBIAN_FRONTEND=noninteractive apt-get install -y pulseaudio libasound2-plugins >/dev/null
    fi
fi

# Start the daemon unless one already answers in this folder.
if ! pulseaudio --check >/dev/null 2>&1; then
    pulseaudio -n --daemonize=yes --exit-idle-time=-1 \
        -L "module-null-sink" -L "module-native-protocol-unix" -L "module-always-sink" \
        >/dev/null 2>&1
fi

if pulseaudio --check >/dev/null 2>&1; then
    echo "pulse-null-sink: PulseAudio null sink running (XDG_RUNTIME_DIR=$XDG_RUNTIME_DIR)" >&2
else
    echo "pulse-null-sink: PulseAudio did not start; sound will not play at real speed" >&2
    # a failure status for the caller, without leaving the caller's shell when sourced
    false
fi
