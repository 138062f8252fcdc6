package results;

/**
 * The outcome of a hand-run device test.
 */
public enum TestOutcome {
    /**
     * Outcomes are saved by name, so renaming a constant changes what is stored.
     */
    PASSED,
    FAILED
}
