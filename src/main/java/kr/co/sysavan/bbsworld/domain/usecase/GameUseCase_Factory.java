/*
 * Builds GameUseCase for Dagger from the GameRepository supplied by its one provider, creating a
 * new use case on every get().
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.GameRepository;

public final class GameUseCase_Factory implements Factory<GameUseCase> {
  private final Provider<GameRepository> gameRepositoryProvider;

  public GameUseCase_Factory(Provider<GameRepository> gameRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
  }

  @Override
  public GameUseCase get() {
    // The repository is requested fresh from the provider on each call; whether it is shared
    // depends on that provider's scope.
    return newInstance(gameRepositoryProvider.get());
  }

  public static GameUseCase_Factory create(
      javax.inject.Provider<GameRepository> gameRepositoryProvider) {
    // Adapts a javax.inject.Provider into Dagger's Provider type before storing it.
    return new GameUseCase_Factory(Providers.asDaggerProvider(gameRepositoryProvider));
  }

  public static GameUseCase_Factory create(Provider<GameRepository> gameRepositoryProvider) {
    return new GameUseCase_Factory(gameRepositoryProvider);
  }

  public static GameUseCase newInstance(GameRepository gameRepository) {
    return new GameUseCase(gameRepository);
  }
}
