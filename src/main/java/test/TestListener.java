package test;

/** The listener that Test.test takes. */
public interface TestListener {
}
