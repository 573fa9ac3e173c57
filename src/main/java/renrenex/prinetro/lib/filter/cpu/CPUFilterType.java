package renrenex.prinetro.lib.filter.cpu;

/**
 * The filters AsyncCPUFilter runs on the CPU.
 */
public enum CPUFilterType {
    /**
     * Still yields a mutable copy, never the source bitmap itself.
     */
    NOFILTER,
    BLUR
}
