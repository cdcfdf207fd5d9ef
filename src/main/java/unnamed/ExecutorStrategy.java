/*
 * Three executor strategies, each carrying a fixed int value: 1, 3 and 25.
 */
package unnamed;

/**
 * 执行器策略
 *
 */
public enum ExecutorStrategy {

    Single(1),DefaultGroup(3),HeavyGroup(25);

    public final int value;

    ExecutorStrategy(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
