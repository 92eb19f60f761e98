package rm.com.audiowave;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int animateExpansion = 0x7f04003f;
        public static final int chunkHeight = 0x7f04010d;
        public static final int chunkRadius = 0x7f04010e;
        public static final int chunkSpacing = 0x7f04010f;
        public static final int chunkWidth = 0x7f040110;
        public static final int minChunkHeight = 0x7f040352;
        public static final int progress = 0x7f0403cc;
        public static final int waveColor = 0x7f040512;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] AudioWaveView = {
            0x7f04003f, 0x7f04010d, 0x7f04010e, 0x7f04010f,
            0x7f040110, 0x7f040352, 0x7f0403cc, 0x7f040512
        };
        public static final int AudioWaveView_animateExpansion = 0;
        public static final int AudioWaveView_chunkHeight = 1;
        public static final int AudioWaveView_chunkRadius = 2;
        public static final int AudioWaveView_chunkSpacing = 3;
        public static final int AudioWaveView_chunkWidth = 4;
        public static final int AudioWaveView_minChunkHeight = 5;
        public static final int AudioWaveView_progress = 6;
        public static final int AudioWaveView_waveColor = 7;
    }
}
