/*
 * Base chain that serves as its own controller: createController returns the same instance.
 */
package unnamed;

/**
 * 基本执行链
 *
 */
public abstract class BaseChain extends AbstractChain implements ChainApi{

    /**
     * 执行配置
     *
     * @return 执行
     */
    @Override
    public BaseChain createController() {
        return this;
    }

}
