/*
 * Plain holders: a pipeline holds a processor, and a use case holds an optional pipeline.
 */
package still

class CapturePipeline(val processor: Any)

class CaptureUseCase(val pipeline: CapturePipeline?)

class PictureTaker(val function: Any)
