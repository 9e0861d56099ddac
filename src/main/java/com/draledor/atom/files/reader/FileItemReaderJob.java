/*
 * Runs a one-step Spring Batch job from the command line: the reader takes its location from the
 * first argument and an optional pattern from the second, the step pulls File items in chunks of
 * ten, the writer prints each path, and the final job status is printed once the run ends.
 */
package com.draledor.atom.files.reader;

import java.io.File;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.job.builder.JobBuilder;
import org.springframework.batch.core.launch.support.TaskExecutorJobLauncher;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.batch.core.repository.support.ResourcelessJobRepository;
import org.springframework.batch.core.step.builder.StepBuilder;
import org.springframework.batch.support.transaction.ResourcelessTransactionManager;

public class FileItemReaderJob
{
	public static void main(String[] args) throws Exception
	{
		FileItemReader reader = new FileItemReader();
		// The first argument is required; with none, this throws ArrayIndexOutOfBoundsException
		// before any job is built.
		reader.setLocation(args[0]);
		if(args.length > 1)
		{
			reader.setPattern(args[1]);
		}
		
		JobRepository jobRepository = new ResourcelessJobRepository();
		Job job = new JobBuilder("fileItemReaderJob", jobRepository)
			.start(new StepBuilder("readFiles", jobRepository)
				.<File, File>chunk(10, new ResourcelessTransactionManager())
				.reader(reader)
				.writer(chunk -> chunk.forEach(file -> System.out.println(file.getPath())))
				.build())
			.build();
		
		TaskExecutorJobLauncher launcher = new TaskExecutorJobLauncher();
		launcher.setJobRepository(jobRepository);
		// Must come after setJobRepository; when no task executor is set it uses a synchronous
		// one, so run returns only after the job finishes.
		launcher.afterPropertiesSet();
		JobExecution execution = launcher.run(job, new JobParameters());
		System.out.println(execution.getStatus());
	}
}
