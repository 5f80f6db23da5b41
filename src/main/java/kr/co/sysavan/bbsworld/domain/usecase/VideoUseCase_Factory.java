/*
 * Produces VideoUseCase instances for Dagger from two providers, one for the remote
 * VideoRepository and one for the local VideoPlayRepository. get resolves both and passes them to
 * newInstance in that order, which matches the VideoUseCase constructor's parameter order. Nothing
 * is cached here, so each get builds a new use case.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.local.VideoPlayRepository;
import kr.co.sysavan.bbsworld.domain.repository.remote.VideoRepository;

public final class VideoUseCase_Factory implements Factory<VideoUseCase> {
  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<VideoPlayRepository> videoPlayRepositoryProvider;

  public VideoUseCase_Factory(Provider<VideoRepository> videoRepositoryProvider,
      Provider<VideoPlayRepository> videoPlayRepositoryProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.videoPlayRepositoryProvider = videoPlayRepositoryProvider;
  }

  @Override
  public VideoUseCase get() {
    // videoRepositoryProvider is asked before videoPlayRepositoryProvider, because Java evaluates
    // arguments from left to right.
    return newInstance(videoRepositoryProvider.get(), videoPlayRepositoryProvider.get());
  }

  public static VideoUseCase_Factory create(
      javax.inject.Provider<VideoRepository> videoRepositoryProvider,
      javax.inject.Provider<VideoPlayRepository> videoPlayRepositoryProvider) {
    // Each javax.inject provider is wrapped on its own, so both fields hold Dagger providers
    // whichever overload was used.
    return new VideoUseCase_Factory(Providers.asDaggerProvider(videoRepositoryProvider), Providers.asDaggerProvider(videoPlayRepositoryProvider));
  }

  public static VideoUseCase_Factory create(Provider<VideoRepository> videoRepositoryProvider,
      Provider<VideoPlayRepository> videoPlayRepositoryProvider) {
    return new VideoUseCase_Factory(videoRepositoryProvider, videoPlayRepositoryProvider);
  }

  public static VideoUseCase newInstance(VideoRepository videoRepository,
      VideoPlayRepository videoPlayRepository) {
    return new VideoUseCase(videoRepository, videoPlayRepository);
  }
}
