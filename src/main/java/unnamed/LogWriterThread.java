/*
 * Consumes queued log lines on its own thread and appends each one through the collector while the
 * collector is ready. Lines taken while it is not ready are dropped.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

public class LogWriterThread extends Thread
{
  public LogWriterThread(final BlockingQueue<String> queue, final DataCollector logger)
  {
    this.queue = queue;
    this.logger = logger;
  }

  @Override
  public void interrupt()
  {
    // Clearing the flag before interrupting lets the blocked take() wake up and the loop then
    // exit.
    running = false;
    super.interrupt();
  }

  @Override
  public synchronized void start()
  {
    running = true;
    super.start();
  }

  @Override
  public void run()
  {
    String logLine = null;
    while (running)
    {
      try
      {
        logLine = (String) queue.take();
        if (logLine != null)
        {
          // The line is only written while the collector is enabled
          UrtDataCollector collector = (UrtDataCollector) logger;
          // The logger must be a UrtDataCollector, since any other DataCollector fails the cast
          // above.
          AppendLogLine action = new AppendLogLine(collector, logLine);
          if (collector.ready)
          {
            action.invoke();
          }
        }
      }
      catch (InterruptedException e)
      {
        e.getMessage();
      }
    }
  }

  public BlockingQueue queue = null;
  public DataCollector logger;
  public boolean running = false;
}
