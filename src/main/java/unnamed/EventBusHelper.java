/*
 * Registers or unregisters an object on the default EventBus only after checking its current
 * registration state. Any exception is printed instead of being thrown, so callers never fail on a
 * repeated or unmatched call.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 总线辅助类，防止一些不可预知异常（调用前未判断是否已订阅）
 */
public class EventBusHelper {

    /**
     * 安全进行订阅
     * @param obj 订阅者
     */
    public static void registerSafely(Object obj){
        try{
            // A second registration of the same subscriber is skipped instead of reaching
            // EventBus.register.
            if(!EventBus.getDefault().isRegistered(obj)){
                EventBus.getDefault().register(obj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 安全取消订阅
     * @param obj 订阅者
     */
    public static void unregisterSafely(Object obj){
        try{
            if(EventBus.getDefault().isRegistered(obj)){
                EventBus.getDefault().unregister(obj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
