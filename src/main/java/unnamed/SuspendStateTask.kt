package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.media3.ui.PlayerView
import com.ralnelia.xue_hua_navite_video_player.NativeCastState
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each case reads receiver and secondArg as the type that case expects, so a call for another case
 * fails its cast with ClassCastException.
 */
class SuspendStateTask(
    val caseIndex: Int,
    var receiver: Any?,
    var label: Int,
    val firstArg: Any?,
    val secondArg: Any?
) {
    public suspend fun runCase0(scope: WorkScope, collector: ValueCollector, source: ChannelSource): Any {
        val context = source.context
        val requested = source.capacity
        // an optional channel (-3) is produced as a buffered one (-2)
        val capacity = if (requested == -3) -2 else requested
        val overflow = source.overflow
        val block = ScopedTaskLambda(source, null, 2)
        val channel = CoreUtils.createChannel(capacity, overflow)
        val combined = ObjectsUtil.combineContext(scope.coroutineContext(), context, true)
        val defaultDispatcher = DispatcherHolder.defaultDispatcher
        // without an interceptor of its own the producer runs on the default dispatcher
        val producerContext =
            if (combined !== defaultDispatcher && combined.get(ContextKeys.interceptor) == null) {
                combined.plus(defaultDispatcher)
            } else {
                combined
            }
        val producer = PendingCallback(producerContext, channel)
        producer.start(StartMode.ATOMIC, producer, block)
        FlowUtils.emitAll(collector, producer, true)
        return Unit
    }

    public suspend fun runCase1(source: ProcessSource): Any? {
        val collector = receiver as ValueCollector
        val state = CoroutineCalls.switchContext(
            source.scope.coroutineContext(),
            StoreReadLambda(source, null, 2)
        ) as StoreState
        // Only a DataState has a value to emit. A read error is rethrown, a closed store ends with
        // no value, and an uninitialised or versioned state here is reported as an illegal state.
        if (state !is DataState) {
            if (state !is UninitState) {
                if (state is ReadErrorState) {
                    throw state.error
                }
                if (state is ClosedState) {
                    return Unit
                }
                if (state !is VersionedState) {
                    throw UnmatchedBranchException()
                }
                Errors.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                return null
            }
            Errors.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            return null
        }
        // The current value goes out first. The operator chain below then supplies later changes,
        // with StateMatchLambda seeded with this same state.
        collector.emit(state.value)

        val stream = source.stateHolder.flow as StateStream
        val readLambda = StoreReadLambda(source, null, 0)
        val first = FlowOperator(0, readLambda, stream)
        val second = FlowOperator(2, first, StoreFlowLambda(2, null))
        val third = FlowOperator(1, second, StateMatchLambda(state, null, 0))
        val wrapped = TaggedHolder(16, third)
        val completion = StoreCompletionLambda(source, null)
        val flow = ClipSink(29, wrapped, completion)
        // A FailedCollector rethrows its stored error instead of being collected into.
        if (collector is FailedCollector) {
            throw collector.error
        }
        flow.collect(collector)
        return Unit
    }

    public suspend fun runCase2(source: ProcessSource): Any? {
        val scope = receiver as WorkScope
        val hq1 = HoldSignal(true)
        hq1.initParent(null)
        val my = source.stateHolder.current()
        // The message carries only the version of a DataState, not its value. Other states go in
        // unchanged.
        val h = if (my is DataState) VersionedState(my.version) else my
        val message = UpdateMessage(secondArg as TwoArgFunction, hq1, h, scope.coroutineContext())
        val queue = source.updateQueue
        val sendResult = (queue.channel as MessageChannel).trySend(message)
        if (sendResult is ClosedResult) {
            val cause = sendResult.cause
            // A channel closed without a cause still throws, as ClosedChannelError.
            throw cause ?: ClosedChannelError("Channel was closed normally")
        }
        if (sendResult !is FailedResult) {
            // the first pending message starts the consumer
            if (((queue.counter as TaggedHolder).value as AtomicInteger).getAndIncrement() == 0) {
                CoroutineCalls.launchTask(queue.scope as WorkScope, ScopedTaskLambda(queue, null, 10))
            }
            // Suspends on hq1, which travels inside the message, so the result comes from whoever
            // handles that message.
            return hq1.await()
        }
        // A send that failed without the channel being closed is rejected here.
        Errors.illegalState("Check failed.")
        return null
    }

    /**
     * Always sends exactly one list: [null] on success, [code, message, details] for a
     * PluginError, otherwise [simple class name, toString, cause and stack trace]. No Throwable
     * from run escapes.
     */
    public suspend fun runCase3(runner: TaskRunner, profile: ProfileStore): Any {
        val rts = try {
            (runner as TaskRunnerImpl).run(profile)
            listOf(null)
        } catch (error: Throwable) {
            if (error is PluginError) {
                listOf(error.errorCode, error.errorMessage, error.errorDetails)
            } else {
                val cause = error.cause
                val sw = Log.getStackTraceString(error)
                listOf(
                    error.javaClass.simpleName,
                    error.toString(),
                    "Cause: $cause, Stacktrace: $sw"
                )
            }
        }

        val backToPlatform = secondArg as ClipSink
        backToPlatform.send(rts)
        return Unit
    }

    /**
     * The stored value is the list prefix followed by the encoded list. StringListLookupTask
     * recognises lists by this same prefix.
     */
    public suspend fun runCase4(store: SuspendSource, messages: MutableList<String>?, key: String): Any {
        val value = StringBuilder()
            .append("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu")
            .append(store.listEncoder.encode(messages))
            .toString()
        store.buildAndStore(key, value)
        return Unit
    }

    public suspend fun runCase5(host: RecorderHost, activity: Activity): Any {
        val producer = receiver as PendingCallback
        val consumer = BoundaryProxy(4, producer)
        (host.backend as ActivityAware).addListener(activity, SetBoolContinuation(1), consumer)
        // This task uses the same host and consumer that were just registered, and is handed to
        // the producer.
        val removal = DispatchTask(4, host, consumer)
        ObjectsUtil.runTask(producer, removal)
        return Unit
    }

    public suspend fun runDefault(context: Context, plugin: TorsaVanVideoPlayerPlugin, callback: PlayerCallback): Any? {
        val generation: AtomicInteger = plugin.engineGeneration
        // only build the player if the engine that asked for it is still attached
        if (plugin.engineBinding != null && label == generation.get()) {
            // Any previous player is released before a new one is built.
            plugin.releasePlayer()
            val contextFactory = ContextFactory(context)
            val renderers: RendererFactory = ContextService(context, contextFactory)
            renderers.fallbackEnabled = true
            val recorder = EventRecorder(callback)
            val builder = PlayerBuilder(context)
            // Each supplier may only be set while the builder is unbuilt. Marking it built before
            // constructing the engine makes later changes fail this check.
            CoreUtils.checkState(!builder.built)
            builder.renderersSupplier = SupplierLambda(2, renderers)
            CoreUtils.checkState(!builder.built)
            builder.mediaSourceSupplier = SupplierLambda(1, recorder)
            CoreUtils.checkState(!builder.built)
            builder.built = true
            val player = PlayerEngine(builder)
            val attributes = KeyedType(3)
            player.verifyApplicationThread()
            // A released player gets no attribute update.
            if (!player.released) {
                val same = Objects.equals(player.audioAttributes, attributes)
                val listeners = player.listeners
                // The change event is queued only when the attributes differ. The playback-thread
                // message below is sent either way.
                if (!same) {
                    player.audioAttributes = attributes
                    player.sendRendererMessage(1, 3, attributes)
                    listeners.queueEvent(20, EventLambda(13, attributes))
                }
                val current = player.audioAttributes
                val wrapper = player.internalPlayer.handlerWrapper
                // hands the attributes to the playback thread
                val pending = HandlerWrapper.obtainMessage()
                pending.message = wrapper.handler.obtainMessage(31, 1, 0, current)
                pending.sendToTarget()
                listeners.flushEvents()
            }
            player.addListener(plugin.playerListener)
            plugin.player = player
            plugin.activePlayer = player
            val view: PlayerView? = plugin.playerView
            view?.setPlayer(player)
            val resizeView: PlayerView? = plugin.playerView
            resizeView?.setResizeMode(plugin.resizeMode)

            // The cast callbacks carry the generation read at this point, not a later one.
            val current = generation.get()
            try {
                val task = CastLoader.sharedInstance(context, plugin.castExecutor)
                val ready = CastReadyCallback(current, plugin)
                task.addSuccessListener(ListenerAdapter(12, ready))
                val failure = CastFailureCallback(current, 2, plugin)
                val executor = ExecutorHolder.mainExecutor
                val entry = FailureListenerEntry(executor, failure)
                (task.listenerQueue as ListenerQueue).add(entry)
                task.flushListeners()
            } catch (err: Throwable) {
                plugin.sendCastState(NativeCastState.UNAVAILABLE, null)
            }
            return 0L
        } else {
            // A stale or detached request fails with CANCELLED, and no player is released or
            // built.
            Errors.fail("CANCELLED", "Engine detached before player creation completed")
        }
        return null
    }
}
