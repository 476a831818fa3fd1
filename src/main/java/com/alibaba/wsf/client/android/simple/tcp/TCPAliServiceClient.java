/*
 * Carries requests to a server over one long-lived socket connection, opened lazily on the first
 * request. Connecting runs under the shared lock in initConnection: it resets the Connection,
 * restarts the response parser, optionally fetches a challenge code, sends an activation message
 * and then starts a self-rescheduling heartbeat task. Each request is turned into SimpleMessage
 * bytes, written through the connection and matched to its reply by message id through
 * TCPResponseParser; decode then persists the session and device ids from the reply and unmarshals
 * the result. A volatile ClientState, read by the heartbeat and handed to the parser, decides
 * whether a reconnect is needed and whether anything but activation may be sent.
 */
package com.alibaba.wsf.client.android.simple.tcp;

import com.alibaba.wsf.client.android.AbstractAliServiceClient;
import com.alibaba.wsf.client.android.IAliServiceClientConfig;
import com.alibaba.wsf.client.android.IDownstreamCommandListener;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.ISecretKeyGennerator;
import com.alibaba.wsf.client.android.ISessionStateListener;
import com.alibaba.wsf.client.android.RequestHandleExecption;
import com.alibaba.wsf.client.android.exception.SessionInvalidException;
import com.alibaba.wsf.client.android.logging.Logger;
import com.alibaba.wsf.client.android.logging.LoggerFactory;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.simple.SimpleProtocolHelper;
import com.alibaba.wsf.client.android.simple.SimpleRequest;
import com.alibaba.wsf.client.android.statistics.Statistician;
import com.alibaba.wsf.client.android.util.NamingThreadFactory;
import com.alibaba.wsf.client.android.util.PropertyHolder;
import com.alibaba.wsf.common.ActiveRequestPayload;
import com.alibaba.wsf.common.ActiveResponsePayload;
import com.alibaba.wsf.common.ChallengeCodeRequestPayload;
import com.alibaba.wsf.common.ChallengeCodeResponsePayload;
import com.alibaba.wsf.common.HeartbeatPayload;
import com.alibaba.wsf.common.MessageType;
import com.alibaba.wsf.common.ResponsePayload;
import com.alibaba.wsf.common.ResultCode;
import com.alibaba.wsf.common.SimpleMessage;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p/>
 * <pre>
 * <li>创建对象时，将根据{@link IAliServiceClientConfig}配置好参数</li>
 * <li>当首次调用{@link #request(IRequest, Class)}时，会建立连接，默认采用长连接</li>
 * <li>默认的心跳间隔为：10，20，40，60,单位是秒</li>
 * <li>默认的服务器访问超时为：20s</li>
 * <li>默认采用session机制</li>
 * <li>session通过文件进行持久化，根据{@link IAliServiceClientConfig#getTempWorkPath()}配置的路径进行分离</li>
 * <li>跟server通讯所采用的激活码就是{@link IAliServiceClientConfig#getSecretKeyGennerator()}得到的密钥</li>
 * <li>{@link #request(IRequest, Class)}是阻塞的</li>
 * <li>{@link #request(IRequest, Class)}出现异常时情况如下</li>
 * <li>
 * 
 * <pre>
 * 1. {@link RequestHandleExecption}表示发生了无法预计的异常，需要client端重新调用
 * 2. {@link IllegalStateException}表示连接无法建立或者重试失败，需要client端重新调用
 * 3. {@link SessionInvalidException}表示session失效，需要client端重新调用
 * </pre>
 * 
 * </li>
 * </pre>
 * 
 */
public class TCPAliServiceClient extends AbstractAliServiceClient<SimpleRequest, byte[]> {

	static Logger logger = LoggerFactory.getInstance(TCPAliServiceClient.class);

	/**
	 * Heartbeat task that reschedules itself on the client's scheduler after every run. Each run
	 * defers, sends one heartbeat under the client lock, or backs off. nowIndex walks the interval
	 * array and stops at its last entry, and a failure resets it so spacing starts short again.
	 */
	class HeatbeatCommand implements Runnable {

		final TCPAliServiceClient client;
		private int nowIndex;
		/**
		 * Set by kill when initConnection installs a replacement task; a killed instance returns
		 * without scheduling itself again, which ends its chain.
		 */
		private boolean killed;
		private final int[] timeInterval;

		HeatbeatCommand(TCPAliServiceClient client, int[] timeIntervalInputs) {
			super();
			this.client = client;
			this.nowIndex = 0;
			this.killed = false;
			this.timeInterval = timeIntervalInputs;
		}

		public void kill() {
			this.killed = true;
		}

		public void run() {
			if (killed) {
				return;
			}

			long nowTime = System.currentTimeMillis();
			// Times are compared in whole seconds: with the last write at 100000 ms and a 10 s
			// interval the heartbeat is due at 110000 ms, so at 105500 ms the check 110 > 105
			// holds and the task just looks again 3 s later.
			long shouldInvokeTime = client.statistician.getLastWriteTime() + timeInterval[nowIndex] * 1000L;
			logger.debug("heatbeat nowIndex is {} , nowTime is {} , shouldInvokeTime is {}. ", nowIndex, nowTime, shouldInvokeTime);
			// 以秒为单位进行下面的处理
			if (shouldInvokeTime / 1000 > nowTime / 1000) {
				// 不需要心跳时候的,一般表示系统经常发消息
				client.scheduledExecutorService.schedule(this, 3, TimeUnit.SECONDS);
				return;
			}

			// The lock is the one initConnection takes, so heartbeats never interleave with
			// connection setup; being reentrant, it also lets doRequest reconnect through
			// initConnection on this same thread.
			final ReentrantLock lock = client.lock;
			lock.lock();
			try {
				// While Killed no heartbeat is sent, but the task keeps polling every 5 s with its
				// index reset so it resumes once the client is active again.
				if (client.isKilled()) {
					// 任务失效
					nowIndex = 0;
					client.scheduledExecutorService.schedule(this, 5, TimeUnit.SECONDS);
					return;
				}

				HeartbeatPayload payload = new HeartbeatPayload();
				SimpleMessage message = new SimpleMessage(MessageType.HeartbeatRequest.getNum(), payload);

				// 如果发现Connection已经被关闭掉，则重连后继续读
				byte[] responseBytes = client.doRequest(message, true, TimeUnit.SECONDS, 5);

				// A null reply means nothing came back within the 5 s wait; the client is marked
				// inactive so the next request reconnects. Returning here still releases the lock
				// through finally.
				if (responseBytes == null) {
					// 未收到响应
					logger.debug("send heatbeat failed.Connection is invalid.");
					client.scheduledExecutorService.schedule(this, 5000, TimeUnit.MILLISECONDS);
					client.inactive();
					nowIndex = 0;
					return;
				}
				logger.debug("send heatbeat successed.");
			}
			catch (Exception e) {
				// Any failure, including an IllegalStateException from a failed reconnect, marks
				// the client inactive and resets the index, then falls through to the normal
				// rescheduling below.
				logger.warn("send heatbeat failed.", e);
				client.inactive();
				nowIndex = 0;
			}
			finally {
				lock.unlock();
			}

			// Advances the index unless it is already last. With the default {10, 20, 40, 60},
			// successive waits after the first run are 20, 40, 60, 60 s; after a failure the index
			// goes 0 to 1, so the next wait is 20 s.
			nowIndex = nowIndex < timeInterval.length - 1 ? ++nowIndex : nowIndex;
			client.scheduledExecutorService.schedule(this, timeInterval[nowIndex], TimeUnit.SECONDS);
		}
	}

	/**
	 * Counts bytes written and read; its last write time is what the heartbeat measures its
	 * intervals from.
	 */
	final Statistician statistician = new Statistician();

	/**
	 * Filled from a successful challenge code response; getEncryptKey prefers it over the
	 * generated secret key.
	 */
	private String challengeCode = null;

	private HeatbeatCommand heatBeatCommand;
	/**
	 * A single-thread scheduler that only runs heartbeat tasks; an old task and its replacement
	 * can both stay queued until the old one sees its kill flag.
	 */
	final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1, new NamingThreadFactory("TCPHeatBeat", true));

	/**
	 * Volatile because it is read outside the lock on initConnection's fast path and in needSend,
	 * and written from request threads and the heartbeat thread.
	 */
	private volatile ClientState state = ClientState.WatingInit;

	/**
	 * 用于记录当前连接次数,当连接上服务器时重新置0
	 */
	private AtomicInteger currentConnectedCount = new AtomicInteger(0);

	/**
	 * 最大的重连次数，如果超过此次数则抛出异常
	 */
	private int maxReconnectCount = 10;

	/**
	 * Session id and device id are persisted in files under the configured temp work path and are
	 * attached to every outgoing request.
	 */
	private final PropertyHolder sessionHolder;
	private final PropertyHolder deviceHolder;

	/**
	 * Replaced by LAZY_LISTENER when none is configured, so callbacks need no null check.
	 */
	private final ISessionStateListener sessionStateListener;
	
	private IDownstreamCommandListener pushCommandListener;

	private Connection connection;

	/**
	 * Guards connection setup and heartbeat sending; shared with HeatbeatCommand.
	 */
	final ReentrantLock lock;

	private TCPResponseParser tcpResponseParser;

	public TCPAliServiceClient(IAliServiceClientConfig config) {
		super(config);
		this.sessionHolder = new PropertyHolder(config.getTempWorkPath() + "/session", "session.tcp");

		this.deviceHolder = new PropertyHolder(config.getTempWorkPath() + "/device", "device");

		this.sessionStateListener = config.getSessionStateListener() == null ? ISessionStateListener.LAZY_LISTENER : config.getSessionStateListener();
		
		this.pushCommandListener = config.getDownstreamCommandListener() == null ? IDownstreamCommandListener.LAZY_LISTENER : config.getDownstreamCommandListener();

		String hp = config.getHost();
		if (hp.contains(":")) {
			String[] hpArray = hp.split(":");
			this.connection = new Connection(hpArray[0], Integer.valueOf(hpArray[1]), config.enableSSL(), config.certFileStream());
		}
		else {
			this.connection = new Connection(hp, 443, config.enableSSL(), config.certFileStream());
		}
		this.lock = new ReentrantLock();
		// The parser receives this client and both holders alongside the listeners and marshaller.
		this.tcpResponseParser = new TCPResponseParser(this.pushCommandListener, config.getMarshaller(), this, sessionHolder,deviceHolder,config.getDisconnectCommandListener());
	}

	/**
	 * Turns a false from initConnection, which comes from an interrupted wait, into an
	 * IllegalStateException for the caller.
	 */
	private void doConnect() {
		if (!initConnection()) {
			String errorMessage = "handle request failed!,Connection is not available yet!";
			logger.warn(errorMessage);
			throw new IllegalStateException(errorMessage);
		}
	}

	/**
	 * Null when no generator is configured; that null is then sent in the challenge and activation
	 * payloads.
	 */
	private String getSecretKey() {
		ISecretKeyGennerator sk = config.getSecretKeyGennerator();
		return sk == null ? null : sk.gennerate();
	}

	/**
	 * A sessionInvalid code with a stored session clears it, notifies the listener and throws
	 * SessionInvalidException, which initConnection passes on without retrying. sessionInvalid
	 * with no stored session is accepted without saving anything. Any other code than right throws
	 * IllegalStateException, which initConnection treats as a failed attempt and retries. On right
	 * the device id is saved and a save failure is only logged. When it does not throw it returns
	 * true.
	 */
	private boolean handleActiveResponse(ActiveResponsePayload responsePayload, String wsfSessionId) {
		int resultCode = responsePayload.getResultCode();

		logger.info("handle active reqsponse. result code = {} , deviceId = {} , sessionId = {}", resultCode, responsePayload.getDeviceId(), wsfSessionId);

		if (resultCode == ResultCode.sessionInvalid.getCode() && wsfSessionId != null) {
			clearSession();

			// callback
			sessionStateListener.onSessionInvalid();
			throw new SessionInvalidException("session is invalid,invalid session is " + wsfSessionId);
		}
		// 上一个session不存在时不做处理
		if (resultCode == ResultCode.sessionInvalid.getCode() && null == wsfSessionId) {
		}
		else {
			if (resultCode != ResultCode.right.getCode()) {
				String message = "could not register device .Please check!deviceId is " + responsePayload.getDeviceId() + " , session id is " + wsfSessionId;
				logger.error(message);
				throw new IllegalStateException(message);
			}
			// 保存deviceId，可能是新的
			try {
				deviceHolder.save(responsePayload.getDeviceId());
			}
			catch (IOException e) {
				logger.error("save deviceId failed.", e);
			}
		}
		return true;
	}

	/**
	 * A nonzero result throws IllegalStateException, making initConnection count a failed attempt
	 * and retry; otherwise the numeric code is stored as text.
	 */
	private void handleChanllengeCodeResponse(ChallengeCodeResponsePayload responsePayload) {
		int resultCode = responsePayload.getResultCode();

		logger.info("handle ChanllengeCode reqsponse. result code = {} , ChanllengeCode is  = {}", resultCode, responsePayload.getChallengeCode());
		if (resultCode != 0) {
			String message = "could not get chanllengeCodeResponse .Please check! ";
			logger.error(message);
			throw new IllegalStateException(message);
		}
		challengeCode = String.valueOf(responsePayload.getChallengeCode());
	}

	private void handleDevice(String deviceId) throws IOException {
		deviceHolder.save(deviceId);
	}

	private void handleRead(int count) {
		statistician.doRead(count);
	}

	/**
	 * A null session id or a loginError code clears the stored session and reports it invalid;
	 * otherwise the id is saved and onSessionEffective fires only when save returns true. Listener
	 * exceptions are logged so they cannot fail the response, but IOExceptions from the holder
	 * propagate to decode, which wraps them.
	 */
	private void handleSession(String sessionId, int code) throws IOException {
		logger.debug("handle session, sessionId is {} , code is {}.", sessionId, code);
		// 当session为空或则session失效的时候，清除session
		if (sessionIsInvalid(code, sessionId)) {
			sessionHolder.clear();
			// call client
			try {
				logger.debug("befor invoke onSessionInvalid , sessionStateListener is {}.", sessionStateListener);
				sessionStateListener.onSessionInvalid();
				logger.debug("after invoke onSessionInvalid , sessionStateListener is {}.", sessionStateListener);
			}
			catch (Exception e) {
				logger.error("invoke onSessionInvalid , sessionStateListener is " + sessionStateListener, e);
			}
		}
		else {
			if (sessionHolder.save(sessionId)) {

				try {
					logger.debug("befor invoke onSessionEffective , sessionStateListener is {}.", sessionStateListener);
					sessionStateListener.onSessionEffective();
					logger.debug("after invoke onSessionEffective , sessionStateListener is {}.", sessionStateListener);
				}
				catch (Exception e) {
					logger.error("invoke onSessionEffective , sessionStateListener is " + sessionStateListener, e);
				}
			}
		}
	}

	private void handleWrite(int count) {
		statistician.doWrite(count);
	}

	/*
	 * 此处第一次初始化connection或者重新初始化connection
	 */
	private boolean initConnection() {

		// 未处于actived状态时，就需要初始化连接
		if (!this.state.isActived()) {

			// Double-checked: state is tested without the lock, then again once the lock is held,
			// so threads that waited behind a successful connect return true without reconnecting.
			// Waiting more than 20 s for the lock throws IllegalStateException.
			ReentrantLock lock = this.lock;
			try {
				// 获得锁，一次只能有一个线程初始化连接
				if (!lock.tryLock(20, TimeUnit.SECONDS)) {
					String errorMessage = "Connection is not available yet!";
					logger.warn(errorMessage);
					throw new IllegalStateException(errorMessage);
				}

				try {
					// 得到锁，再次检查状态是否actived
					if (this.state.isActived()) {
						lock.unlock();
						return true;
					}

					logger.debug("invoke initConnection()");
					// The parser is stopped and started again after each reconnect, so it reads
					// from the fresh connection.
					this.connection.reset();
					this.connection.connect();
					this.tcpResponseParser.stop();
					this.tcpResponseParser.start();
					// Leaving Killed here is needed because needSend lets only activation messages
					// through while Killed, and the challenge code request comes first.
					this.state = ClientState.Inited;

					if (this.config.enableChallengeCode()) {
						ChallengeCodeResponsePayload challengeCodeResponse = sendChallengeCodeRequest();
						handleChanllengeCodeResponse(challengeCodeResponse);
					}

					// 激活
					if (!sendActiveRequest()) {
						lock.unlock();
						return false;
					}

					// Falls back to 10, 20, 40, 60 seconds when no intervals are configured.
					int[] heatbeatInterval = this.config.getHeatbeatInterval();
					if (heatbeatInterval == null) {
						heatbeatInterval = new int[] { 10, 20, 40, 60 };
					}
					// The previous heartbeat task is told to stop so only the new one keeps
					// rescheduling.
					if (this.heatBeatCommand != null) {
						this.heatBeatCommand.kill();
					}
					this.heatBeatCommand = new HeatbeatCommand(this, heatbeatInterval);
					this.scheduledExecutorService.execute(this.heatBeatCommand);
					// Actived is set only after activation and heartbeat start succeed, and the
					// retry counter restarts from zero.
					this.state = ClientState.Actived;
					this.currentConnectedCount.set(0);
					lock.unlock();
					return true;
				}
				catch (SessionInvalidException e) {
					// An invalid session is not retried; the caller must call again.
					lock.unlock();
					throw e;
				}
				// 捕获异常,完成重连
				catch (Exception e) {
					// 释放锁
					lock.unlock();

					// Any other failure marks the client Killed and counts an attempt. With
					// maxReconnectCount 10, the tenth consecutive failure throws and resets the
					// counter so a later call gets ten fresh attempts. The lock is released before
					// the 2 s sleep so other threads are not blocked, and the recursive call takes
					// it again, adding one stack frame per attempt.
					disconnect();
					if (this.currentConnectedCount.incrementAndGet() >= this.maxReconnectCount) {
						disconnect();
						this.currentConnectedCount.set(0);
						String errorMessage = "reconnect count is more than max reconnect count";
						logger.warn(errorMessage);
						throw new IllegalStateException(errorMessage);
					}

					// 休息一下再重连
					try {
						TimeUnit.SECONDS.sleep(2);
					}
					catch (InterruptedException e2) {
						// The interrupt flag is restored and false is returned, which doConnect
						// turns into an IllegalStateException.
						Thread.currentThread().interrupt();
						return false;
					}
					logger.warn("connect to remote failed!begin to reconnect." + "Because of " + e.getMessage());
					return initConnection();
				}
			}
			catch (InterruptedException e) {
				// Interrupted while waiting for the lock; false makes doConnect throw
				// IllegalStateException.
				logger.warn("InterruptedException {} ", Thread.currentThread());
				return false;
			}
		}

		return true;
	}

	/**
	 * In every state but Killed any message may be sent; while Killed only activation requests
	 * are.
	 */
	private boolean needSend(SimpleMessage message) {
		// killed状态下只允许发送激活请求
		return !this.isKilled() || message.getPayload() instanceof ActiveRequestPayload;
	}

	private boolean send(byte[] dataBytes, SimpleMessage message) throws IOException {
		if (needSend(message)) {
			this.connection.send(dataBytes);
			return true;
		}
		return false;
	}

	/**
	 * 调用带session的接口，发送active请求
	 */
	private boolean sendActiveRequest() {
		// Called from inside initConnection, so it sends through doSimpleRequest and not
		// doRequest, which would try to connect again. Null session or device ids are sent as they
		// are.
		String wsfSessionId = sessionHolder.get();
		String deviceId = deviceHolder.get();
		String secretKey = getSecretKey();

		// 发送active请求
		ActiveRequestPayload activeRequestPayload = new ActiveRequestPayload(wsfSessionId, deviceId, secretKey);
		SimpleMessage activeMessage = new SimpleMessage(MessageType.ActiveRequest.getNum(), activeRequestPayload);

		logger.info("send active request. messageid = {} ,sessionid = {} , deviceId = {}", activeMessage.getMessageId(), wsfSessionId, deviceId);

		byte[] doSimpleRequest = doSimpleRequest(activeMessage, true, TimeUnit.SECONDS, 5);

		ActiveResponsePayload act = ActiveResponsePayload.create(doSimpleRequest, "UTF-8");

		logger.info("send active request successed. messageid = {} ,sessionid = {} , deviceId = {} , result is {}", activeMessage.getMessageId(), wsfSessionId, deviceId, act.getResultCode());

		return handleActiveResponse(act, wsfSessionId);
	}

	/**
	 * 调用getChanllengeCode的接口
	 */
	private ChallengeCodeResponsePayload sendChallengeCodeRequest() {
		// Like activation, it bypasses doConnect and waits up to 5 s for the reply.
		String secretKey = getSecretKey();
		// 发送challengeCode请求
		ChallengeCodeRequestPayload ccrp = new ChallengeCodeRequestPayload(secretKey);
		SimpleMessage ccrpMessage = new SimpleMessage(MessageType.ChallengeCodeRequest.getNum(), ccrp);
		logger.info("send challenge Code request. messageid = {}", ccrpMessage.getMessageId());
		byte[] requestBytes = doSimpleRequest(ccrpMessage, true, TimeUnit.SECONDS, 5);
		ChallengeCodeResponsePayload crp = ChallengeCodeResponsePayload.create(requestBytes, "UTF-8");
		logger.info("send challenge Code request successed. messageid = {},result is {}", ccrpMessage.getMessageId(), crp.getResultCode());

		return crp;
	}

	/**
	 * A missing session id counts as invalid just like a loginError code.
	 */
	private boolean sessionIsInvalid(int resultCode, String sessionId) {
		return sessionId == null || ResultCode.loginError.equals(ResultCode.getResultCode(resultCode));
	}

	/**
	 * 清除session
	 */
	public void clearSession() {
		try {
			sessionHolder.clear();
		}
		catch (IOException e) {
			logger.error("clear session failed!", e);
		}
	}

	/**
	 * Session and device ids are processed before the result is unmarshalled, and any failure in
	 * these steps is wrapped in RequestHandleExecption. A null or empty result body yields null
	 * without calling the marshaller.
	 */
	@Override
	protected <R> R decode(byte[] data, Class<R> clazz, IMarshaller marshaller) {
		ResponsePayload response = null;
		try {
			response = ResponsePayload.create(data, "UTF-8");

			int resultCode = response.getResultCode();

			// 处理session
			handleSession(response.getSessionId(), resultCode);

			// 处理设备Id
			handleDevice(response.getDeviceId());

			byte[] resultData = response.getResultData();
			return (resultData == null || resultData.length == 0) ? null : marshaller.unmarshal(resultData, clazz);
		}
		catch (Exception e) {
			logger.error("decode response failed! response is " + response, e);
			throw new RequestHandleExecption(e);
		}
	}

	/**
	 * Only switches the state to Killed; the socket itself is reset by the next initConnection.
	 */
	public void disconnect() {
		logger.warn("Connection will be disconnect.");
		this.state = ClientState.Killed;
	}

	/**
	 * Default requests wait up to 20 s for the reply.
	 */
	@Override
	protected byte[] doRequest(SimpleRequest simpleRequest) {
		return doRequest(simpleRequest, true, TimeUnit.SECONDS, 20);
	}

	/**
	 * Connecting first means any call may block on connection setup and retries before sending.
	 */
	protected byte[] doRequest(SimpleRequest simpleRequest, boolean waitResponse, TimeUnit timeUnit, int timeout) {
		doConnect();
		return doSimpleRequest(simpleRequest, waitResponse, timeUnit, timeout);
	}
	
	
	protected byte[] doRequest(SimpleMessage simpleMessage, boolean waitResponse, TimeUnit timeUnit, int timeout) {
		doConnect();
		return doSimpleRequest(simpleMessage, waitResponse, timeUnit, timeout);
	}
	
	/**
	 * The message carries the session and device ids current at encoding time; encoding failures
	 * are wrapped in RequestHandleExecption.
	 */
	byte[] doSimpleRequest(SimpleRequest simpleRequest, boolean waitResponse, TimeUnit timeUnit, int timeout) {
		// 获得message对象
		SimpleMessage message;
		try {
			message = SimpleProtocolHelper.createRequestMessage(simpleRequest, sessionHolder.get(), deviceHolder.get(), marshaller);
		}
		catch (Exception e) {
			logger.error("encode message failed!request is " + simpleRequest, e);
			throw new RequestHandleExecption(e);
		}
		return doSimpleRequest(message, waitResponse, timeUnit, timeout);
	}
	
	/**
	 * Does not connect, so callers must already have gone through doConnect or be inside
	 * initConnection. An IOException on send marks the client inactive so the next request
	 * reconnects; a refused send (Killed state) throws IllegalStateException.
	 */
	byte[] doSimpleRequest(SimpleMessage message, boolean waitResponse, TimeUnit timeUnit, int timeout) {
		// 消息编号
		int messageId = message.getMessageId();

		logger.debug("send request. messageid is {} , messtype is {}.", messageId, message.getMessageType());

		int size = 0;
		byte[] bytes;
		boolean sendStatus;

		try {
			// get data bytes
			bytes = message.getBytes("UTF-8");

			// 只从激活的时候，才能发送数据
			sendStatus = send(bytes, message);
			// 计算发送字节数
			size = bytes.length;
		}
		catch (IOException e) {
			inactive();
			throw new RequestHandleExecption(e);
		}
		// 发送状态
		if (!sendStatus) {
			// 连接状态没有准备好
			String errorMessage = "handle request failed!,Connection is not available yet!";
			logger.warn(errorMessage);
			throw new IllegalStateException(errorMessage);
		}

		// 记录写字节数
		handleWrite(size);

		byte[] response = null;
		// Without waitResponse the method returns null right after sending. A received reply is
		// counted as its length plus 13, so a 100-byte reply records 113 bytes; a null reply is
		// not counted.
		if (waitResponse) {
			response = this.tcpResponseParser.getResponse(messageId, timeUnit, timeout, this.state);

			logger.debug("get response. messageid = {}", messageId);

			if (response != null) {
				// 记录读取的字节
				handleRead(response.length + 13);
			}
		}

		return response;
	}

	/**
	 * Only accepts SimpleRequest instances; any other IRequest makes the cast throw
	 * ClassCastException.
	 */
	@Override
	protected SimpleRequest encode(IRequest request, IMarshaller marshaller) {
		return (SimpleRequest) request;
	}

	/**
	 * Falls back to the secret key until a challenge code has been received.
	 */
	String getEncryptKey() {
		return challengeCode == null ? getSecretKey() : challengeCode;
	}

	/**
	 * Unlike disconnect, WatingInit still allows sends and makes the next doConnect reconnect.
	 */
	public void inactive() {
		this.state = ClientState.WatingInit;
	}

	boolean isActived() {
		return this.state.isActived();
	}

	boolean isInited() {
		return this.state.isInited();
	}

	boolean isKilled() {
		return this.state.isKilled();
	}

	/**
	 * Passes the received frame fields to the connection to obtain the body bytes.
	 */
	public byte[] reviceData(final int messageType, final int messageId, final boolean encrypt, final boolean compress, final byte[] bodyBytes) throws IOException {
		return this.connection.reviceData(messageType, messageId, encrypt, compress, bodyBytes);
	}
}
