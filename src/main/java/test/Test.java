package test;

public class Test {

    public void test(String str, TestLister testLister) {
        for (int i = 0; i < 5; i++) {
        }
    }
}
