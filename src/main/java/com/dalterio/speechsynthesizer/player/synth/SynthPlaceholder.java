/*
 * Package-private class with no fields or methods.
 */
package com.dalterio.speechsynthesizer.player.synth;

class SynthPlaceholder {
}
