package unnamed

// The capture helpers (RotationStrategy, DeviceMovementDetector, MscCaptureOptions) name these
// types as the Kotlin sources of another version did; in this tree they stand under other names.

/** A source of movement signals: [RotationFlowProvider]. */
typealias MovementSource = RotationFlowProvider

/** A movement strategy: a [RotationFlowProvider]. */
typealias MovementStrategy = RotationFlowProvider

/** The kind of movement reported: [RotationMode]. */
typealias MovementType = RotationMode

/** The engine's log level: [LogLevel2]. */
typealias LogLevel = LogLevel2

/** The kind of an analytics event: [EventType]. */
typealias AnalyticsEvent = EventType
