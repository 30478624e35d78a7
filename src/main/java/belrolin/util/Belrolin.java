package belrolin.util;

/**
 * Implementations handle events of type T; hello may throw to report a failed event.
 */
public interface Belrolin<T> {
	
	/**
	 * 각 이벤트에 대한 처리 
	 * @param event 각 이벤트
	 * @throws Exception 이벤트 수행 에러
	 */
	public abstract void hello(T event) throws Exception;
	
	/**
	 * 쓰레드를 종료
	 */
	public abstract void bye();

}
