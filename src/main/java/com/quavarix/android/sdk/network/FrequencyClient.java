package com.quavarix.android.sdk.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.sdk.api.Guide;
import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ChannelFeed;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.Credentials;
import com.quavarix.sdk.model.DeviceInfo;
import com.quavarix.sdk.model.PageCursor;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.UserAccount;
import com.quavarix.sdk.model.Video;
import com.quavarix.sdk.webservice.Endpoint;
import com.quavarix.sdk.webservice.Method;
import com.quavarix.sdk.webservice.Request;
import com.quavarix.sdk.webservice.WebService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Shared entry point for the service calls; each public call builds a Request and returns an
 * Observable that runs on the io scheduler.
 */
public final class FrequencyClient {
	/**
	 * Default number of items per page for callers that do not set their own page size.
	 */
	public static int defaultPageSize = 12;
	static String errorTag = "Vantor/VantorWebServiceYo";
	private static final String[] paths = new String[]{"/clientinfo", "/apiRecord"};

	/**
	 * Set view of paths, built once so membership checks do not scan the array.
	 */
	private static final Set<String> allowedPaths = new HashSet<>(Arrays.asList(paths));
	/**
	 * Cached pool: idle threads are reused and new ones are made as needed, so concurrent requests
	 * are never queued behind each other.
	 */
	static Executor executor = Executors.newCachedThreadPool();
    SessionStorage sessionCache;
    ErrorDialogQueue callback;

    TypeReference<Connection> connectionTypeReference;
    ObjectMapper mapper;
    WebService webService;
    private String authToken;
    private String clientId;
    private String deviceId;
	private String appName = null;
	String sdkKey = null;
	private Boolean envAvailable = null;

	/**
	 * The mapper ignores unknown JSON fields and nulls for primitive fields, so extra or missing
	 * fields in a response do not fail decoding.
	 */
	public FrequencyClient() {
		JsonFactory factory = new JsonFactory();
		mapper = new ObjectMapper(factory);
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_NULL_FOR_PRIMITIVES, false);

		// Lets beans with no properties, such as empty request bodies, be written without an
		// exception.
		mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
		connectionTypeReference = new ResultTypeReference(this);
		webService = WebService.getInstance();
	}

	public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The token is also pushed to the shared WebService, so later requests from any caller carry
     * it.
     */
    public final void setAuthToken(String authToken) {
        this.authToken = authToken;
        WebService.setAuthToken(authToken);
    }

    /**
     * The id is also pushed to the shared WebService, as with the auth token.
     */
    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        WebService.setDeviceId(deviceId);
    }

	public final void setAppName(String name) {
		this.appName = name;
	}

	/**
	 * Returns the single instance held by SdkInstanceHolder.
	 */
	public static FrequencyClient getInstance() {
        return SdkInstanceHolder.instance;
	}

	/**
	 * Gets an object Observable from the given request
	 * @param webRequest The WebRequest
	 * @param clazz the type of the expected response
     * @return Observable<T> of T, otherwise Observable.error
     */
	private <T> Observable<T> request(final Request webRequest, Class<T> clazz) {
		// Each stream the request emits is decoded into one instance of clazz.
		return requestStream(webRequest).flatMap((Func1) new ObjectDecodeFunc(this, clazz));
	}

	/**
	 * Gets an inputstream from the given request
	 * @param webRequest The WebRequest to execute
     * @return Observable<InputStream>
     */
	private Observable<InputStream> requestStream(final Request webRequest) {
		// onErrorResumeNext hands a failed request to EmptyMapper, which keeps network errors from
		// the subscriber and passes any other error on.
		return Observable
				.create(new RequestOnSubscribe(this, webRequest))
				.subscribeOn(Schedulers.io())
				.onErrorResumeNext((Func1) new EmptyMapper(this));
	}

	/**
	 * Runs the request on the executor; without an SDK key the subscriber gets an error,
	 * unless the Env class is present
	 */
	static void enqueueRequest(FrequencyClient client, Subscriber subscriber, Request webRequest) {
		// The Env class check comes first and its result is cached, so the class lookup runs at
		// most once per client.
		if (!client.hasEnvironment() && client.sdkKey == null) {
			ServiceError error = new ServiceError();
			error.setErrorMessage("You must specify a Vantor SDK Key with setSdkKey()");
			subscriber.onError(error);
		} else {
			// The request itself runs on the cached pool, not on the thread that subscribed.
			executor.execute(new RequestRunnable(client, webRequest, subscriber));
		}
	}

	/**
	 * Registers the device with the service, or if already registered, resets the session. Android Application context is an absolute requirement.
	 * @param context The Android application context
	 * @return Observable containing Session2
     */
	public final Observable<Session2> authenticateDevice(Context context) {
		// Fallback returned when reading the session cache throws; the exception is only printed.
		Observable<Session2> observable = Observable.create(new DeferredEmptyOnSubscribe(this));
		// The cache is bound to the given context on every call, so a later call may use a
		// different cache instance.
		sessionCache = SessionStorage.getInstance(context);
		try {
			// A stored session is reused without a network call; its device id and token are
			// applied before the cached value is emitted.
			if (sessionCache.isAuthenticated()) {
				Session2 cacheSession = sessionCache.getDevice();
				setDeviceId(cacheSession.getDeviceId());
                setAuthToken(cacheSession.getToken().getTokenAccess());
				observable = Observable.create(new ValueEmitter(this, cacheSession));

			} else {
				// First run: the device is registered with a POST to the auth endpoint, and
				// SessionSetupMapper handles the returned session.
				DeviceInfo device = buildDeviceInfo(context);

				Request webRequest = new Request();
				webRequest.setMethod(Method.POST);
				webRequest.setEndpoint(Endpoint.AUTH);
				webRequest.setPath("device");
				webRequest.setData(device);
				observable = request(webRequest, Session2.class)
						.subscribeOn(Schedulers.io())
						.flatMap(new SessionSetupMapper(this))
						.subscribeOn(Schedulers.io());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException ce) {
			ce.printStackTrace();
		}
		return observable;
	}

	/**
	 * Builds the registration payload from manifest meta-data and build properties.
	 */
	private static DeviceInfo buildDeviceInfo(Context context) {
		ApplicationInfo appInfo = new ApplicationInfo();
		try {
			// If the package lookup fails, appInfo stays a blank ApplicationInfo and the trace is
			// printed.
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The SDK key and application name are read from the manifest meta-data entries named
		// here.
		DeviceInfo device = new DeviceInfo(
				(String) appInfo.metaData.get("com.quavarix.sdk.SdkKey"),
				(String) appInfo.metaData.get("com.quavarix.sdk.ApplicationName"));
		int versionCode;
		try {
			// Our own package must exist, so a lookup failure here is treated as impossible and
			// thrown as AssertionError.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
		device.setAppVersion(String.valueOf(versionCode));
		device.setCompany("Vantor");
		device.setOs("ANDROID");
		// Produces text like "sdk: 23 release: 6.0".
		device.setOsVersion("sdk: "+ android.os.Build.VERSION.SDK_INT + " release: " + android.os.Build.VERSION.RELEASE);
		device.setModel(android.os.Build.MODEL);
        device.setManufacturer(android.os.Build.MANUFACTURER);
		return device;
	}

	/**
	 * Gets the currently logged in user from the service
	 * @return Observable<UserAccount>
     */
	public final Observable<UserAccount> getCurrentUser() {
		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.USERS);
		return requestStream(webRequest)
				.flatMap(new StreamDecodeMapper(this))
				.subscribeOn(Schedulers.io());
	}

	/**
	 * Gets the currently subscribed channels of the current user
	 * @return Observable<List<Channel2>>
     */
	public final Observable<List<Channel2>> getSubscribedChannels() {
		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.USERS);
		String path = "channels";
		path += "?channel_image=110w110h,solid,square";

		webRequest.setPath(path);
		return requestStream(webRequest)
				.flatMap(new ChannelListMapper(this))
				.subscribeOn(Schedulers.io());
	}

	/**
	 * Gets the default channel list for this application.
	 * @return Observable<List<Channel2>>
     */
	public final Observable<List<Channel2>> getDefaultChannels() {
		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.APP);
		String path = "default/channels";
		path += "?channel_image=110w110h,solid,square";

		webRequest.setPath(path);
		return requestStream(webRequest).flatMap(new DefaultChannelListMapper(this)).subscribeOn(Schedulers.io());
	}

	/**
	 * Gets the category list.
	 * @return Observable<List<Category>>
     */
	public final Observable<List<Category>> getCategories() {
		// Asks for up to 100 categories in one page.
		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.CATEGORIES);
		Map params = new HashMap();
		params.put("page_size", 100);
        webRequest.setData(params);
		// CategoryListMapper decodes the response as a ContentPage and emits only its categories.
		return requestStream(webRequest)
				.flatMap(new CategoryListMapper(this))
				.subscribeOn(Schedulers.io());
	}

	public final Observable<ContentPage> getChannelVideos(final Channel2 channel, final PageCursor cursor) {
		// A missing page size falls back to 30; without a cursor no page parameter is sent.
		int pageSize = cursor == null || cursor.getPageSize() == null ? 30 : cursor.getPageSize();
		// Videos are always sorted newest first.
		Guide.Sort sortType = Guide.Sort.NEWEST;

		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.CHANNELS);
		String path = channel.getChannelId() + "/videos";

		if (cursor != null) {
			// The "?" is added only when the first parameter follows, so "page_size" never gets a
			// leading "&".
			if ((pageSize > 0 || cursor.getPageMark() != null || cursor.getPageOffset() != null)) {
				path += "?";
			}
			if (pageSize > 0) {
				path += "page_size=" + pageSize;
			}
			if (cursor.getPageMark() != null) {
				path += "&page_mark=" + cursor.getPageMark();
			}
			if (cursor.getPageOffset() != null) {
				path += "&page_offset=" + cursor.getPageOffset();
			}
		}
		// Example: with page size 30 and no mark or offset, the path becomes
		// "<id>/videos?page_size=30&sort=NEWEST&video_image=...&channel_image=...".
		if (sortType != null) {
			path += (path.contains("?") ? "&" : "?") + "sort=" + sortType;
		}
		path += "&video_image=640w360h,solid,rectangle";
		path += "&channel_image=110w110h,solid,square";

		webRequest.setPath(path);
		return requestStream(webRequest)
				.flatMap(new VideoPageObjectMapper(this))
				.subscribeOn(Schedulers.io());
	}

	public final Observable<List<Channel2>> getCategoryChannels(final Category category) {
		// A null category fails the stream at once, without a request.
		if (category == null) {
			return Observable.error(new Exception("Must specify a valid category"));
		}

		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.CATEGORIES);
		String path = category.getCategoryId() + "/channels";
		path += "?channel_image=110w110h,solid,square";

		webRequest.setPath(path);
		return requestStream(webRequest)
				.flatMap(new ChannelsFromPageMapper(this))
				.subscribeOn(Schedulers.io());
	}

    /**
	 * Performs a follow-channel request
	 * @return Observable<Channel2>
     */
	public final Observable<Channel2> followChannel(final Channel2 channel) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.POST);
		webRequest.setEndpoint(Endpoint.USERS);
		// The response body is not read; the same channel object passed in is emitted once the
		// request succeeds.
		webRequest.setPath("channels/" + channel.getChannelId());
		return requestStream(webRequest)
				.flatMap(new ChannelFollowMapper(this, channel))
				.subscribeOn(Schedulers.io());
	}

    /**
	 * Performs a follow-channel request for an array list of channel objects
	 * @return Observable<Void>
     */
	public final Observable<Void> followChannels(List<Channel2> channels) {
		// Collects only the ids; the channel objects play no further part.
		ArrayList<String> channelIds = new ArrayList();
		for (Channel2 channel : channels) {
			channelIds.add(channel.getChannelId());
		}
		return followChannelIds(channelIds);
	}

    /**
	 * Performs a follow-channel request for an array list of channel ids
     * Ids with the legacy "4-" prefix (ie "4-EG22") or without any dash are sent with the prefix removed; others are skipped
	 * @return Observable<Void>
     */
	private Observable<Void> followChannelIds(List<String> channelIds) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.POST);
		webRequest.setEndpoint(Endpoint.USERS);
		// first loop through and concatenate channel ids as an array string
		StringBuilder remainingChannelIds = new StringBuilder();
		// Example: ["4-EG22", "AB1", "7-XY"] becomes the path "channels/EG22,AB1"; "7-XY" is
		// dropped.
		for(String id: channelIds) {
			// skip ids that contain a dash but lack the 4- prefix
			if (id.startsWith("4-") || !id.contains("-"))  {
				// remove the 4- prefix
				id = id.replace("4-", "");
				// if not the first element, then give a comma char
				if (remainingChannelIds.length() > 0) { remainingChannelIds.append(','); }
				remainingChannelIds.append(id);
			}
		}
		// With no ids, or with every id dropped, the path is "channels/" with nothing after it.
		webRequest.setPath("channels/" + remainingChannelIds.toString());
		return request(webRequest, Void.class).subscribeOn(Schedulers.io());
	}

    /**
	 * Performs an unfollow-channel request
	 * @return Observable<Channel2>
     */
	public final Observable<Channel2> unfollowChannel(final Channel2 channel) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.DELETE);
		webRequest.setEndpoint(Endpoint.USERS);
		// As with follow, the passed-in channel is emitted; the response body is not read.
		webRequest.setPath("channels/" + channel.getChannelId());
		return requestStream(webRequest).flatMap(new ChannelUnfollowMapper(this, channel)).subscribeOn(Schedulers.io());
	}

	/**
	 * Requests a password reset for the given email address
	 * @param email
     */
	public final void resetPassword(String email) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.POST);
		webRequest.setEndpoint(Endpoint.AUTH);
		webRequest.setPath("reset_password");
		Map info = new HashMap();
		info.put("email", email);
		webRequest.setData(info);
		// Fire-and-forget: the caller gets no result, and errors are only logged under errorTag.
		requestStream(webRequest).subscribe(new NoOpAction(this), new ErrorLogger(errorTag));
	}

	/**
	 * Adds the given video to the user's favorites
	 * @param video
	 * @return Observable<Void>
     */
	public final Observable<Void> addFavorite(Video video) {
		return addVideoTo("favorites", video);
	}

	/**
	 * Example: path "favorites" and video id "V1" give "favorites/videos/V1" on the users
	 * endpoint.
	 */
	private Observable<Void> addVideoTo(String path, Video video) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.POST);
		webRequest.setEndpoint(Endpoint.USERS);
		webRequest.setPath(path + "/videos/" + video.getVideoId());
		return request(webRequest, Void.class).subscribeOn(Schedulers.io());
	}

	/**
	 * Removes the given video from the user's list
	 * @param video
	 * @return Observable<Void>
     */
	private Observable<Void> removeVideoFrom(String path, Video video) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.DELETE);
		webRequest.setEndpoint(Endpoint.USERS);
		webRequest.setPath(path + "/videos/" + video.getVideoId());
		return request(webRequest, Void.class).subscribeOn(Schedulers.io());
	}

	/**
	 * Adds the given video to the user's save list
	 * @param video
	 * @return Observable<Void>
     */
	public final Observable<Void> saveVideo(Video video) {
		return addVideoTo("save", video);
	}

	/**
	 * Removes the given video from the user's favorites
	 * @param video
	 * @return Observable<Void>
     */
	public final Observable<Void> removeFavorite(Video video) {
		return removeVideoFrom("favorites",video);
	}

	/**
	 * Removes the given video from the user's save list
	 * @param video
	 * @return Observable<Void>
     */
	public final Observable<Void> removeSavedVideo(Video video) {
		return removeVideoFrom("save", video);
	}

	/**
	 * Gets the user's saved videos
	 * @return Observable<List<Video>>
     */
	public final Observable<List<Video>> getSavedVideos() {
		return getVideoList("save");
	}

	/**
	 * Gets the user's favorite videos
	 * @return Observable<List<Video>>
     */
	public final Observable<List<Video>> getFavoriteVideos() {
		return getVideoList("favorites");
	}

	/**
	 * Gets the user's recommended video list
	 * @return Observable<List<Video>>
     */
	public final Observable<List<Video>> getRecommendedVideos() {
		return getVideoList("recommended");
	}

	/**
	 * The list name picks the collection: "save", "favorites" or "recommended".
	 */
	private Observable<List<Video>> getVideoList(String path) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.USERS);
		webRequest.setPath(path+"/videos");
		webRequest.setData(null);

		return requestStream(webRequest)
				.flatMap((Func1) new ListDecodeFunc(this))
				.subscribeOn(Schedulers.io());
	}

	/**
	 * Determines whether or not a video is part of the user's favorites
	 * @param videoId
	 * @return
     */
	public final Observable<Boolean> isFavorite(String videoId) {
		return checkVideo("favorites", videoId);
	}

	/**
	 * Determines whether or not a video is part of the users save list
	 * @param videoId
	 * @return
     */
	public final Observable<Boolean> isSaved(String videoId) {
		return checkVideo("save", videoId);
	}

	/**
	 * Fetches the whole list and lets VideoLookupMapper look for the id, so each check costs one
	 * full list request.
	 */
	private Observable<Boolean> checkVideo(String listName, String videoId) {
		return getVideoList(listName).flatMap(new VideoLookupMapper(this, videoId)).subscribeOn(Schedulers.io());
	}

	/**
	 * Executes a search and returns the resulting ContentPage
	 *
	 * @param appName
	 * @param query
	 * @param cursor
     */
	public final Observable<ContentPage> search(String appName, String query, PageCursor cursor) {
		// The query is encoded before it goes into the params map.
		final String encodedQuery = URLEncoder.encode(query);
		Map<String, Object> params = new HashMap<>(5);
		params.put("query", encodedQuery);
		// Page size, mark and offset are put in as they are, including nulls.
		params.put("page_size", cursor.getPageSize());
		params.put("page_mark",cursor.getPageMark());
		params.put("page_offset",cursor.getPageOffset());
		params.put("channel_image","110w110h,solid,square");
		params.put("video_image","640w360h,solid,rectangle");

		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.SEARCH);
		// The app name passed in is the path, not the appName field set by setAppName.
		webRequest.setPath(appName);
		webRequest.setData(params);

		return request(webRequest, ContentPage.class).subscribeOn(Schedulers.io());
	}

	/**
	 * Executes a login request with the given credentials
	 * @param credentials
	 * @return Observable<Session2>
     */
	public final Observable<Session2> login(Credentials credentials) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.POST);
		webRequest.setEndpoint(Endpoint.AUTH);
		webRequest.setPath("login");
		webRequest.setData(credentials);
		// AuthSyncMapper gets the decoded session after the request.
		return request(webRequest, Session2.class)
				.subscribeOn(Schedulers.io())
				.flatMap(new AuthSyncMapper(this));
	}

	/**
	 * Updates the user's account with the given data
	 * @param user
	 * @return Observable<UserAccount>
     */
	public final Observable<UserAccount> updateUser(UserAccount user) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.PUT);
		webRequest.setEndpoint(Endpoint.USERS);
		webRequest.setData(user);
		return request(webRequest, UserAccount.class).subscribeOn(Schedulers.io());
	}

	/**
	 * Executes a login request with the given social auth token and source
	 * String type
	 * @param token
	 * @param type
	 * @return Observable<Session2>
     */
	public final Observable<Session2> loginWithSocial(String token, String type) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.POST);
		webRequest.setEndpoint(Endpoint.AUTH);
		webRequest.setPath("social");
		Map<String, String> params = new HashMap<>();
		params.put("type", type);
		params.put("token", token);

		webRequest.setData(params);
		// This goes through the shared instance, not necessarily this one; SocialAuthSyncMapper gets
		// the decoded session.
		return getInstance().request(webRequest, Session2.class).flatMap(new SocialAuthSyncMapper(this));
	}

    /**
	 * Connects the user account with the social profile with the given info
	 * @return Observable<Connection>
     */
	public final Observable<Connection> connectAccount(Connection connection, String token) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.POST);
		webRequest.setEndpoint(Endpoint.USERS);
		webRequest.setPath("connections");

		Map<String, String> params = new HashMap<>();
		// The connection title is what is sent as the connection id.
		params.put("connection_id", connection.getTitle());
		params.put("token", token);
		webRequest.setData(params);

		return request(webRequest, Connection.class).subscribeOn(Schedulers.io());
	}

	public final Observable<ChannelFeed> parseDeepLink(String url) {
		Request webRequest = new Request();
		webRequest.setMethod(Method.GET);
		webRequest.setEndpoint(Endpoint.APP);
		// The url is encoded, so its own query and fragment stay inside the url parameter.
		String path = "deeplink/parse?url=" + URLEncoder.encode(url);
		webRequest.setPath(path);
		return request(webRequest, ChannelFeed.class).subscribeOn(Schedulers.io());
	}

    public final Observable<Void> reorderChannels(List<Channel2> channels){
        Request webRequest = new Request();
        webRequest.setMethod(Method.PUT);
        webRequest.setEndpoint(Endpoint.USERS);
        webRequest.setPath("channels/order");

        // The channel list in its given order is the request body.
        webRequest.setData(channels);
        return request(webRequest, Void.class).subscribeOn(Schedulers.io());
    }

    public final void setCallback(ErrorDialogQueue callback) {
        this.callback = callback;
    }
    public final ErrorDialogQueue getCallback() {
		return this.callback;
	}

	/**
	 * Lazily tests once whether the Env class can be loaded; any exception during the lookup
	 * counts as absent.
	 */
	final boolean hasEnvironment() {
		if (envAvailable == null) {
			try  {
				Class.forName("com.quavarix.android.util.Env");
				envAvailable = true;
			} catch (Exception e) {
				envAvailable = false;
			}
		}
		return envAvailable;
	}

}
