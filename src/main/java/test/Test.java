/*
 * Loops five times over an empty body, and neither argument is read.
 */
package test;

public class Test {

    public void test(String str, TestListener testListener) {
        for (int i = 0; i < 5; i++) {
        }
    }
}
